package unnamed;

/**
 * Hears about a session's requests.
 */
public interface SessionCallback {
}
