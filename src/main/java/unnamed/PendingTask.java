package unnamed;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;

/**
 * A task queued on a channel's sync context; kind picks the role. 4: a balancer helper's
 * (BalancerHelper, target) new balancing state: ignored once the channel has another helper,
 * else the helper takes the picker and, unless shutting down, the channel enters the state.
 */
public final class PendingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object picker;
    public final Object state;
    public final boolean flag;

    public PendingTask(int kind, Object target, Object picker, Object state, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.picker = picker;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Any kind, not only 4, runs this branch, because default shares it.
        switch (kind) {
            case 4:
            default:
                BalancerHelper helper = (BalancerHelper) target;
                ChannelHost channel = helper.parent;
                // A helper the channel has since replaced must change neither the picker nor the
                // state.
                if (helper != channel.balancerHelper) {
                    return;
                }
                // The picker is stored before the state check, so even a SHUTDOWN report updates
                // it.
                helper.currentPicker = (LoadBalancer.SubchannelPicker) picker;
                ConnectivityState newState = (ConnectivityState) state;
                // A SHUTDOWN report is never entered or logged; only the picker changes.
                if (newState != ConnectivityState.SHUTDOWN) {
                    channel.channelLogger.log(ChannelLogger.ChannelLogLevel.INFO, "Entering {0} state with picker: {1}", newState, picker);
                    channel.stateManager.setState(newState);
                }
                return;
        }
    }
}
