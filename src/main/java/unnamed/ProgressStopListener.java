package unnamed;

/**
 * Told when a progress wheel has finished its last sweep after
 * {@code CircularProgressDrawable.progressiveStop(listener)}.
 */
public interface ProgressStopListener {
    /**
     * Called after the last sweep, when the wheel has already stopped turning.
     */
    void onStop();
}
