package unnamed;

/**
 * A transport's listener; TaskRunnable 7 hands the channel's shutdown to its executor.
 */
public final class TransportListener {
    public final ExecutorHolder executorHolder;

    /**
     * Only keeps the holder whose executor takes the channel's shutdown.
     */
    public TransportListener(ExecutorHolder executorHolder) {
        this.executorHolder = executorHolder;
    }
}
