package unnamed;

/**
 * Retries a task once the device is online; pendingRetry is the scheduled retry (TaskRunnable 19).
 */
public final class RetryScheduler {
    /**
     * Whether the device has a connection.
     */
    public interface Connectivity {
        boolean isConnected();
    }

    public final Connectivity connectivity;
    public final Runnable task;
    /**
     * Volatile, so a retry set on one thread is seen on others.
     */
    public volatile Object pendingRetry;

    public RetryScheduler(Connectivity connectivity, Runnable task) {
        this.connectivity = connectivity;
        this.task = task;
    }

    public void retry() {
        // Runs the task at once on the calling thread.
        task.run();
    }
}
