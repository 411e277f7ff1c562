package unnamed;

import java.io.Closeable;
import java.util.stream.BaseStream;
import java.util.stream.Stream;

/**
 * Wraps a stream so that it can be closed as a {@link Closeable}.
 */
public final class StreamCloser implements Closeable {
	public final BaseStream<?, ?> stream;
	
	public static StreamCloser wrap(Stream<?> stream) {
		// A null stream is replaced with an empty one, so close never sees null.
		return stream == null ? wrap(Stream.empty()) : new StreamCloser(stream);
	}
	
	public StreamCloser(Stream<?> stream) {
		this.stream = stream;
	}

	@Override
	public final void close() {
		this.stream.close();
	}
}
