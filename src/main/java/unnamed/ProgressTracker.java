package unnamed;

/**
 * A gRPC stream's transport state (grpc-core's, not public there): the count of bytes queued for
 * sending, changed under lock (ClientStream.addProgress).
 */
public class ProgressTracker {
    public final Object lock = new Object();
    /**
     * Bytes queued for sending; change it only while holding lock.
     */
    public int progress;
}
