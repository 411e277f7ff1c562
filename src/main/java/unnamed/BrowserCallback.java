package unnamed;

/**
 * A library browser that gets the result of its request (by sequence number).
 */
public interface BrowserCallback {
    /**
     * seq ties this result to the request that asked for it.
     */
    void onResult(int seq, LibraryOperationResult result) throws android.os.RemoteException;
}
