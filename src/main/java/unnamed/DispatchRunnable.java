package unnamed;

import io.grpc.Status;

/**
 * Work dispatched to an executor; kind picks it. 25: records the shutdown status on the transport's
 * ExecutorHolder (target), on that executor's thread.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            // Every kind takes this path, so target must be an ExecutorHolder and value a Status,
            // else the cast throws.
            default:
                ((ExecutorHolder) target).shutdownStatus = (Status) value;
                return;
        }
    }
}
