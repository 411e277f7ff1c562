package unnamed;

/**
 * Where encoded messages are written.
 */
public final class SinkWriter {
    /**
     * A byte sink.
     */
    public interface Output {
        void write(byte[] bytes);

        void flush();
    }

    /**
     * Every message goes to this one output, fixed at construction.
     */
    public final Output output;

    public SinkWriter(Output output) {
        this.output = output;
    }
}
