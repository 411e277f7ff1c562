package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

/**
 * A named value that only grows (doubled by TaskRunnable 13), e.g. a keepalive backoff.
 */
public final class BackoffCounter {
    public static final Logger LOGGER = Logger.getLogger(BackoffCounter.class.getName());

    public final String name;
    /**
     * The value is atomic, so concurrent reads and raises need no lock.
     */
    public final AtomicLong value;

    public BackoffCounter(String name, long initial) {
        this.name = name;
        this.value = new AtomicLong(initial);
    }
}
