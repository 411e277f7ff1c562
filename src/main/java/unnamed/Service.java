package unnamed;

/**
 * A service that the push SDK's start-up starts once (the part of it that is not served here).
 */
public interface Service {
    /**
     * Called once during the push SDK's start-up.
     */
    void start();
}
