package unnamed;

/**
 * Told to run its work again: the radio-button dialog's submit, or a screen's retry.
 */
public interface OnRetryListener {
    void onRetry();
}
