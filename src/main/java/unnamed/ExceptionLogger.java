/*
 * Logs caught exceptions, with their message and stack trace, at error level.
 */
package unnamed;

import android.util.Log;

/**
 * Logs a caught exception.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        Log.e("ExceptionLogger", String.valueOf(e.getMessage()), e);
    }
}
