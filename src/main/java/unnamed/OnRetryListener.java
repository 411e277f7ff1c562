package unnamed;

/**
 * A dialog asks to try the load again.
 */
public interface OnRetryListener {
    /**
     * The listener starts the load again itself.
     */
    void onRetry();
}
