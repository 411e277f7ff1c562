package unnamed;

import io.grpc.Status;

import java.util.concurrent.Executor;

/**
 * A transport's executor and the status it was shut down with (set by DispatchRunnable 25 on that
 * executor).
 */
public final class ExecutorHolder {
    public final Executor executor;
    /**
     * volatile, so threads other than the executor's see the latest status.
     */
    public volatile Status shutdownStatus;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
