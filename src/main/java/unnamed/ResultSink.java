package unnamed;

/**
 * Receives the value that completes a pending result.
 */
public interface ResultSink {
    /**
     * Called with the value the pending result completes with.
     */
    void complete(Object value);
}
