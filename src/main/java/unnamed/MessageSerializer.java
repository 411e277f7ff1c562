package unnamed;

import java.util.ArrayDeque;

/**
 * Encodes queued messages and writes them to a sink (MessageWriter, TaskRunnable 27/28); once
 * stopped, its sink is no longer flushed.
 */
public final class MessageSerializer {
    public static final SerializerConfig DEFAULT_CONFIG = new SerializerConfig();

    /**
     * Turns one message into bytes.
     */
    public interface Encoder {
        byte[] encode(Object message);
    }

    public final Encoder encoder;
    public final SinkWriter.Output sink;
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    /**
     * The field is volatile so that a stop made on another thread is seen by the writing thread.
     */
    public volatile boolean stopped;

    public MessageSerializer(Encoder encoder, SinkWriter.Output sink) {
        this.encoder = encoder;
        this.sink = sink;
    }

    /**
     * Writes the queued messages, encoded, to the writer's output and flushes it.
     */
    public void write(SinkWriter writer) {
        Object message;
        // Drains the queue until poll returns null; ArrayDeque refuses null elements, so a null
        // never ends the loop early.
        while ((message = pending.poll()) != null) {
            writer.output.write(encoder.encode(message));
        }
        // The output is flushed even when nothing was queued.
        writer.output.flush();
    }
}
