package unnamed;

/**
 * The user confirmed a dialog's question.
 */
public interface ConfirmCallback {
    /**
     * Runs only once the user has confirmed the question.
     */
    void onConfirm();
}
