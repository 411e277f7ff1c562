package unnamed;

import io.grpc.Attributes;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;

import java.util.List;

/**
 * A subchannel that a channel's balancer helper (BalancerHelper) makes, over the addresses and
 * attributes it was created with. This channel has no transports, so requestConnection has
 * nothing to connect; shutdown marks it shut down.
 */
public final class ChannelSubchannel extends LoadBalancer.Subchannel {
    public final ChannelHost channel;
    public final LoadBalancer.CreateSubchannelArgs args;
    /**
     * Once true it stays true; shutdown may be called more than once.
     */
    public boolean shutdown;

    public ChannelSubchannel(ChannelHost channel, LoadBalancer.CreateSubchannelArgs args) {
        this.channel = channel;
        this.args = args;
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    @Override
    public void requestConnection() {
    }

    @Override
    public List<EquivalentAddressGroup> getAllAddresses() {
        // The addresses given at creation; nothing here changes them.
        return args.getAddresses();
    }

    @Override
    public Attributes getAttributes() {
        return args.getAttributes();
    }
}
