package unnamed;

/**
 * Merged load callback; kind names the screen and owner is that screen. 2: CatchUpEpgActivity's
 * archive load (RemoteLoadTask kind 2 fills its programmes).
 */
public final class ItemCallback {
    public final Object owner;
    public final int kind;

    public ItemCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
