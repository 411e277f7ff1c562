package unnamed;

/**
 * A channel's idle timer task; TaskRunnable 6 brings the channel out of idle mode.
 */
public final class ChannelIdleTask {
    /**
     * The channel this idle timer acts on.
     */
    public final ChannelHost channel;

    public ChannelIdleTask(ChannelHost channel) {
        this.channel = channel;
    }
}
