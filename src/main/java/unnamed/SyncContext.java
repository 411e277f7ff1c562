package unnamed;

import io.grpc.SynchronizationContext;

/**
 * The channel's synchronization context (io.grpc.SynchronizationContext): tasks run one at a time,
 * in order.
 */
public final class SyncContext {
    public final SynchronizationContext context;

    public SyncContext(SynchronizationContext context) {
        this.context = context;
    }

    /**
     * Throws IllegalStateException unless called from inside this context.
     */
    public void checkInContext() {
        context.throwIfNotInThisSynchronizationContext();
    }

    public void execute(Runnable task) {
        context.execute(task);
    }
}
