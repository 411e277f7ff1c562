package unnamed;

/**
 * Holds the pending work (a Runnable) that TaskRunnable 20 runs.
 */
public final class HelperHolder {
    /**
     * This is set only in the constructor, so the holder never changes which work it holds.
     */
    public final Object helper;

    public HelperHolder(Object helper) {
        this.helper = helper;
    }
}
