package unnamed;

/**
 * Listener of a list download (DataLoader.execute): onStart before it runs, onEnd with the status
 * ("1" stored, "3" the server's message in message, else no connection).
 */
public interface LoadListener {
    void onStart();

    /**
     * message matters only when status is "3".
     */
    void onEnd(String status, String message);
}
