/*
 * Keeps the current gRPC Context in a per-thread slot. Null is stored in place of ROOT, so an
 * empty slot reads back as ROOT.
 */
package unnamed;

import io.grpc.Context;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingContext extends Context.Storage {
    public static final Logger LOGGER = Logger.getLogger(LoggingContext.class.getName());
    public static final ThreadLocal CURRENT_CONTEXT = new ThreadLocal();

    @Override
    public Context doAttach(Context toAttach) {
        Context current = current();
        CURRENT_CONTEXT.set(toAttach);
        return current;
    }

    @Override
    public void detach(Context toDetach, Context toRestore) {
        // A mismatched detach is logged with a stack trace, but toRestore is still installed, so
        // the thread is not left stuck on the wrong context.
        if (current() != toDetach) {
            LOGGER.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        CURRENT_CONTEXT.set(toRestore != Context.ROOT ? toRestore : null);
    }

    @Override
    public Context current() {
        Context current = (Context) CURRENT_CONTEXT.get();
        return current == null ? Context.ROOT : current;
    }
}
