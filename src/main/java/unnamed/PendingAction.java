package unnamed;

/**
 * Tells the owner of a pending request about it.
 */
public interface PendingAction {
    /**
     * Drops the request still waiting; what that means is up to the implementor.
     */
    void cancelPending();
}
