package unnamed;

/**
 * A BackoffCounter (owner) and the value read from it before a raise (TaskRunnable 13).
 */
public final class BackoffState {
    /**
     * This is a snapshot taken before the raise; the counter may have moved since.
     */
    public final long savedValue;
    public final Object owner;

    public BackoffState(Object owner, long savedValue) {
        this.owner = owner;
        this.savedValue = savedValue;
    }
}
