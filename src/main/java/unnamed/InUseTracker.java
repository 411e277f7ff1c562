package unnamed;

import java.util.HashSet;

/**
 * The objects that keep a channel in use (a Set); while any is in it, the channel leaves idle
 * mode again (TaskRunnable 4).
 */
public final class InUseTracker {
    /**
     * Declared as Object, it always holds the HashSet created here.
     */
    public final Object inUseObjects = new HashSet();
}
