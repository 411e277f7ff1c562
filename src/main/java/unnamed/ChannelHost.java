package unnamed;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.NameResolver;
import io.grpc.Status;
import io.grpc.SynchronizationContext;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A managed channel's state (grpc-core's channel, which is not public there): its sync context,
 * load-balancer helper (BalancerHelper), name resolver, pending transport and connectivity state,
 * and the idle-mode steps that TaskRunnable 3-7 run.
 */
public final class ChannelHost {
    /**
     * The status given to calls refused once the channel is shut down.
     */
    public static final Status SHUTDOWN_STATUS = Status.UNAVAILABLE.withDescription("Channel shutdown invoked");

    public final SynchronizationContext syncContext;
    public final ChannelLogger channelLogger;
    public final ScheduledExecutorService scheduledExecutor;
    public final NameResolver nameResolver;
    public final PendingTransport pendingTransport = new PendingTransport();
    public final StateManager stateManager = new StateManager();
    public final InUseTracker inUseTracker = new InUseTracker();
    public final Object callsTracker = new Object();
    public BalancerHelper balancerHelper;
    public boolean resolverStarted;
    public boolean terminating;

    public ChannelHost(SynchronizationContext syncContext, ChannelLogger channelLogger, ScheduledExecutorService scheduledExecutor, NameResolver nameResolver) {
        this.syncContext = syncContext;
        this.channelLogger = channelLogger;
        this.scheduledExecutor = scheduledExecutor;
        this.nameResolver = nameResolver;
    }

    /**
     * Leaves idle mode: a new balancer helper, the state goes to CONNECTING and the resolver counts
     * as started. Nothing happens while terminating or when a helper exists.
     */
    public void exitIdleMode() {
        // Must run inside the sync context; any other thread throws.
        syncContext.throwIfNotInThisSynchronizationContext();
        // A non-null helper means the channel is already out of idle mode, so repeated calls do
        // nothing.
        if (terminating || balancerHelper != null) {
            return;
        }
        channelLogger.log(ChannelLogger.ChannelLogLevel.INFO, "Exiting idle mode");
        balancerHelper = new BalancerHelper(this);
        stateManager.setState(ConnectivityState.CONNECTING);
        resolverStarted = true;
    }

    /**
     * Shuts the name resolver down and drops the balancer helper; channelIsActive says whether the
     * channel may leave idle mode again (then exitIdleMode starts afresh).
     */
    public void shutdownResolver(boolean channelIsActive) {
        // The resolver is shut down only if it was started, so each start is matched by at most
        // one shutdown.
        if (resolverStarted) {
            nameResolver.shutdown();
            resolverStarted = false;
        }
        // Clearing the helper lets a later exitIdleMode build a new one.
        balancerHelper = null;
    }

    /**
     * The channel's connectivity state.
     */
    public static final class StateManager {
        /**
         * Volatile so threads outside the sync context read the latest state; every channel starts
         * IDLE.
         */
        public volatile ConnectivityState state = ConnectivityState.IDLE;

        public void setState(ConnectivityState newState) {
            state = newState;
        }
    }
}
