package unnamed;

/**
 * Runs a step and hears seek events.
 */
public interface EventListener extends Runnable {
    /**
     * Called once for each seek event; run() is the step itself.
     */
    void onEvent(SeekInfo event);
}
