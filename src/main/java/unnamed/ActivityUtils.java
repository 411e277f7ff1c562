package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Window set-up shared by the screens: content drawn edge to edge, behind the system bars (each
 * screen pads its theme_bg by the bars' insets).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void init(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static void setup(ComponentActivity activity) {
        init(activity);
    }

    public static void setupWindow(ComponentActivity activity) {
        init(activity);
    }

    public static void setupLayout(ComponentActivity activity) {
        init(activity);
    }

    public static void setupActivity(ComponentActivity activity) {
        init(activity);
    }

    public static void enableEdgeToEdge(ComponentActivity activity) {
        init(activity);
    }

    public static void applyTheme(ComponentActivity activity) {
        init(activity);
    }
}
