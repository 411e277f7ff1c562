/*
 * Adapts a channel host to gRPC's load-balancer helper interface. The balancer must call in while
 * on the host's synchronization context. State changes and resolution refreshes are queued back
 * onto that same context as tasks instead of running inside the balancer's call. Subchannels are
 * built against the host, and creation is refused once the host is terminating. The logger,
 * scheduler, sync context and authority all come straight from the host, and out-of-band channels
 * are not offered.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.ManagedChannel;
import io.grpc.SynchronizationContext;

import java.util.concurrent.ScheduledExecutorService;

public final class BalancerHelper extends LoadBalancer.Helper {
    public LoadBalancer.SubchannelPicker currentPicker;
    public final ChannelHost parent;

    public BalancerHelper(ChannelHost channelHost) {
        this.parent = channelHost;
    }

    @Override
    public final void refreshNameResolution() {
        SynchronizationContext syncContext = this.parent.syncContext;
        // Both this check and the one in updateBalancingState require the caller to be on the sync
        // context already. In gRPC, execute from inside that context only queues the task, so it
        // runs after the current task finishes and does not re-enter the balancer.
        syncContext.throwIfNotInThisSynchronizationContext();
        syncContext.execute(new TaskRunnable(this, 5));
    }

    @Override
    public final void updateBalancingState(ConnectivityState newState, LoadBalancer.SubchannelPicker newPicker) {
        SynchronizationContext syncContext = this.parent.syncContext;
        syncContext.throwIfNotInThisSynchronizationContext();
        Preconditions.checkNotNull(newState, "newState");
        Preconditions.checkNotNull(newPicker, "newPicker");
        // The null checks run before queuing, so a bad argument fails in the balancer's own call
        // and not later inside the queued task.
        syncContext.execute(new PendingTask(4, this, newPicker, newState, false));
    }

    @Override
    public final LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
        ChannelHost channelHost = this.parent;
        channelHost.syncContext.throwIfNotInThisSynchronizationContext();
        // Once shutdown has begun, this throws IllegalStateException and no subchannel is created.
        Preconditions.checkState(!channelHost.terminating, "Channel is being terminated");
        return new ChannelSubchannel(channelHost, args);
    }

    @Override
    public final ChannelLogger getChannelLogger() {
        return this.parent.channelLogger;
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutorService() {
        return this.parent.scheduledExecutor;
    }

    @Override
    public final SynchronizationContext getSynchronizationContext() {
        return this.parent.syncContext;
    }

    /**
     * The channel's authority is the one its name resolver serves.
     */
    @Override
    public final String getAuthority() {
        return this.parent.nameResolver.getServiceAuthority();
    }

    /**
     * Out-of-band channels are not made here (the served grpc-api has no channel implementation).
     */
    @Override
    public final ManagedChannel createOobChannel(EquivalentAddressGroup addressGroup, String authority) {
        throw new UnsupportedOperationException("OOB channels are not supported");
    }
}
