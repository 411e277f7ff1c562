package unnamed;

/**
 * The controller a session request came from, with the callback that gets its result.
 */
public class ResponseEvent {
    /**
     * Gets the result of the request.
     */
    public BrowserCallback callback;
}
