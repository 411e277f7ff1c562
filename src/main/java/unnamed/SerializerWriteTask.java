package unnamed;

/**
 * A write of a MessageWriter's serializer to a sink (TaskRunnable 28).
 */
public final class SerializerWriteTask {
    /**
     * The writer whose serializer is written, and the sink that receives it.
     */
    public final MessageWriter holder;
    public final SinkWriter sinkWriter;

    public SerializerWriteTask(MessageWriter holder, SinkWriter sinkWriter) {
        this.holder = holder;
        this.sinkWriter = sinkWriter;
    }
}
