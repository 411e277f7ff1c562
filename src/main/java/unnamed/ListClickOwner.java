package unnamed;

/**
 * Merged holder of a list's click target, read by ClickDispatcher; kind names the list.
 * 5: the saved DNS list of SignInActivity (owner), whose row clicks ClickDispatcher case 23 handles.
 * 3: SettingClearDataActivity's entries (owner), whose taps ClickDispatcher case 8 handles.
 */
public final class ListClickOwner {
    /**
     * The owner's type depends on kind: SignInActivity for 5, SettingClearDataActivity for 3.
     */
    public final Object owner;
    public final int kind;

    public ListClickOwner(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
