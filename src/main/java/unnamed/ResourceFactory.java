package unnamed;

/**
 * Makes a shared resource (an executor) and shuts it down again.
 */
public interface ResourceFactory {
    Object createExecutor();

    /**
     * Takes back an executor that createExecutor made.
     */
    void shutdownExecutor(Object executor);
}
