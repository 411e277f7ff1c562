package unnamed;

import java.util.logging.Logger;

/**
 * Holds the logger and the per-thread current context.
 */
public final class LoggingContext extends ContextStore {
    public static final Logger LOGGER = Logger.getLogger(LoggingContext.class.getName());
    /**
     * Each thread sees its own current context.
     */
    public static final ThreadLocal CURRENT_CONTEXT = new ThreadLocal();
}
