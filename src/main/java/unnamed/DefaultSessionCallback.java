package unnamed;

/**
 * The session callback told that a request is pending.
 */
public class DefaultSessionCallback implements SessionCallback {
    public boolean pending;

    /**
     * Once set, pending stays true; nothing here clears it.
     */
    public void onPending() {
        pending = true;
    }
}
