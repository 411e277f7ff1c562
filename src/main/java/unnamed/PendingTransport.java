package unnamed;

/**
 * A channel's transport for calls that wait for a picker; reprocess hands it the current one
 * (null while the channel is idle).
 */
public final class PendingTransport {
    /**
     * volatile, so a picker set on one thread is seen by readers on another.
     */
    public volatile Object picker;

    public void reprocess(Object picker) {
        this.picker = picker;
    }
}
