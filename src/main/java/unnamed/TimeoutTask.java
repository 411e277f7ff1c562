package unnamed;

/**
 * Task that cancels its continuation once the timeout elapses.
 */
public final class TimeoutTask extends ScopedTask implements Runnable {
    public final long timeoutMillis;

    public TimeoutTask(long timeoutMillis, ContinuationBase continuation) {
        super(continuation, continuation.getContext());
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final String describeTimeout() {
        return super.describeTimeout() + "(timeMillis=" + this.timeoutMillis + ")";
    }

    @Override
    public final void run() {
        SubchannelBase.resolveDelay(this.context);
        // The message carries the timeout, for example "Timed out waiting for 500 ms".
        cancelWith(new TimeoutCancellation("Timed out waiting for " + this.timeoutMillis + " ms", this));
    }
}
