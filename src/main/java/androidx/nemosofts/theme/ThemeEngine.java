package androidx.nemosofts.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the colour theme chosen on the UI settings screen: the page (0 classic, 1 dark, 2 dark
 * grey, 3 dark blue) and whether a dark mode is on.
 */
public class ThemeEngine {

    private static final String PREFS = "theme_engine";
    private static final String KEY_PAGE = "theme_page";
    private static final String KEY_MODE = "theme_mode";

    private final SharedPreferences prefs;

    public ThemeEngine(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getThemePage() {
        // 0, the classic page, until a page has been saved.
        return prefs.getInt(KEY_PAGE, 0);
    }

    public void setThemePage(int page) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read already sees the new page.
        prefs.edit().putInt(KEY_PAGE, page).apply();
    }

    public void setThemeMode(boolean darkMode) {
        prefs.edit().putBoolean(KEY_MODE, darkMode).apply();
    }
}
