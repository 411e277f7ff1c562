package unnamed;

/**
 * Something updated on each tick (TaskRunnable 25).
 */
public interface PeriodicUpdater {
    /**
     * Called on each TaskRunnable 25 tick; it takes and returns nothing.
     */
    void update();
}
