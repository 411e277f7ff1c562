package unnamed;

/**
 * A task of a channel (a ChannelHost); TaskRunnable 3 brings that channel out of idle mode.
 */
public final class ChannelTask {
    /**
     * Typed Object; TaskRunnable 3 uses it as the channel to bring out of idle mode.
     */
    public final Object channel;

    public ChannelTask(Object channel) {
        this.channel = channel;
    }
}
