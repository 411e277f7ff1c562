package unnamed;

/**
 * An operation run later (TaskRunnable's other kinds).
 */
public interface PendingOperation {
    /**
     * Called when the posted task runs; it takes no arguments, so its state lives in the
     * implementor.
     */
    void perform();
}
