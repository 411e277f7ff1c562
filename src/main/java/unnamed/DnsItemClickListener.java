package unnamed;

/**
 * Merged holder of a list's click target, read by ClickDispatcher; kind names the list.
 * 3: SettingClearDataActivity's entries (owner), whose taps ActivityHolder kind 0 handles.
 */
public final class DnsItemClickListener {
    public final Object owner;
    public final int kind;

    public DnsItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
