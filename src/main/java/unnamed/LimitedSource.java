package unnamed;

/**
 * A buffer read in chunks of at most the given size.
 */
public class LimitedSource {
    public final okio.Buffer buffer;
    /**
     * The most bytes a single chunk read takes from buffer.
     */
    public final int limit;

    public LimitedSource(okio.Buffer buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }
}
