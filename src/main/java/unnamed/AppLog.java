package unnamed;

import android.util.Log;

/**
 * The in-app messaging pieces' error log.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void error(String message) {
        // All errors share the FIAM.Headless tag, so filter the log by it.
        Log.e("FIAM.Headless", message);
    }
}
