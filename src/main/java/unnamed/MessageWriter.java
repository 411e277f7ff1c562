package unnamed;

public final class MessageWriter implements MessageSink {

    public final MessageSerializer serializer;
    public final OutputChannel source;

    public MessageWriter(MessageSerializer serializer, OutputChannel source) {
        this.serializer = serializer;
        this.source = source;
    }

    @Override
    public final void write(SinkWriter sinkWriter) {
        // The serializer's encoder turns the source into the value written here, so the encoder
        // decides the output format.
        sinkWriter.output.write(this.serializer.encoder.encode(this.source));
        sinkWriter.output.flush();
    }
}
