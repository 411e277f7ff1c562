package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Balancer helper that hands work to the parent channel's synchronization context.
 */
public final class SubchannelImpl extends BalancerHelper {
    public PickerState currentPicker;
    public final ChannelHost parent;

    public SubchannelImpl(ChannelHost channelHost) {
        this.parent = channelHost;
    }

    /**
     * Must be called from inside the synchronization context; the work itself is queued there, not
     * run at once.
     */
    @Override
    public final void exitIdle() {
        SyncContext syncContext = this.parent.syncContext;
        syncContext.checkInContext();
        syncContext.execute(new TaskRunnable(this, 5));
    }

    /**
     * Both arguments are null-checked before queuing, so a null state or picker fails here at the
     * call site instead of later in the context.
     */
    @Override
    public final void updateBalancingState(ConnState newState, Picker newPicker) {
        SyncContext syncContext = this.parent.syncContext;
        syncContext.checkInContext();
        Checks.checkNotNull(newState, "newState");
        Checks.checkNotNull(newPicker, "newPicker");
        syncContext.execute(new PendingTask(4, this, newPicker, newState, false));
    }

    /**
     * Fails with an IllegalStateException once the channel is terminating, so no subchannel is
     * made during shutdown.
     */
    @Override
    public final SubchannelBase createSubchannel(SubchannelArgs args) {
        ChannelHost channelHost = this.parent;
        channelHost.syncContext.checkInContext();
        Checks.checkState("Channel is being terminated", !channelHost.terminating);
        return new ChannelSubchannel(channelHost, args);
    }

    @Override
    public final BalancerHelper getChannelLogger() {
        return this.parent.channelLogger;
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return this.parent.scheduledExecutor;
    }

    @Override
    public final SyncContext getSynchronizationContext() {
        return this.parent.syncContext;
    }
}
