package unnamed;

/**
 * Holds a session with a pending request.
 */
public class PendingOwner {
    /**
     * Starts null until something assigns a session; check it before use.
     */
    public PendingSession session;
}
