package unnamed;

/**
 * Hears an add request of the movies tab: onStart before it, then the result ("1" on success) and
 * the server's message.
 */
public interface AddResultListener {
    void onStart();

    /**
     * Any status other than "1" means the add failed; message is the server's text.
     */
    void onAddResult(String status, String message);
}
