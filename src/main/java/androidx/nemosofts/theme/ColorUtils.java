package androidx.nemosofts.theme;

import android.content.Context;
import android.graphics.Color;

/**
 * Text colours of the current theme page ({@link ThemeEngine}): dark text on the classic page,
 * light text on the dark pages.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    private static boolean isClassic(Context context) {
        // Reads the saved page on every call, so a theme change shows at once.
        return new ThemeEngine(context).getThemePage() == 0;
    }

    public static int colorWhite(Context context) {
        // The same on every page. The context is not used.
        return Color.WHITE;
    }

    public static int colorTitle(Context context) {
        return isClassic(context) ? 0xFF212121 : 0xFFF5F5F5;
    }

    public static int colorTitleSub(Context context) {
        return isClassic(context) ? 0xFF757575 : 0xFFB0B0B0;
    }
}
