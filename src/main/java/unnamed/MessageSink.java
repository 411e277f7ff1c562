package unnamed;

/**
 * Writes a message out through a SinkWriter.
 */
public interface MessageSink {
    /**
     * sinkWriter supplies the output the message goes to.
     */
    void write(SinkWriter sinkWriter);
}
