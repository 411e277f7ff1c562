package unnamed;

/**
 * A session with its pending request and the callback told about it.
 */
public class PendingSession {
    /**
     * Both fields start null; either may still be unset when read.
     */
    public PendingRequest pendingRequest;
    public SessionCallback callback;
}
