package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Theme and home-screen helpers in one place. The home screen follows login_type: playlist ->
 * PlaylistActivity, single_stream -> SingleStreamActivity, an Xtream login -> the theme home of
 * the int setting is_theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Opens the home screen for the stored login; the calling screen stays.
     */
    public static void openHome(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Activity.MODE_PRIVATE);
        String loginType = prefs.getString("login_type", "none");
        String home;
        if ("playlist".equals(loginType)) {
            home = "lantevik.streambox.activity.PlaylistActivity";
        } else if ("single_stream".equals(loginType)) {
            home = "lantevik.streambox.activity.SingleStreamActivity";
        } else {
            home = themeHome(prefs.getInt("is_theme", 0));
        }
        Intent intent = new Intent().setClassName(activity, home);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void goHome(Activity activity) {
        openHome(activity);
    }

    public static void goToHome(Activity activity) {
        openHome(activity);
    }

    public static void openHomeScreen(Activity activity) {
        openHome(activity);
    }

    public static void handleHomeKey(Activity activity) {
        openHome(activity);
    }

    /**
     * The theme home for an is_theme id. Only the home the app ships so far is listed; the theme
     * ids of the others (SettingUIActivity lists 1 and 4-10) join with those screens.
     */
    public static String themeHome(int theme) {
        switch (theme) {
            default:
                return "lantevik.streambox.activity.ui.VUIActivity";
        }
    }
}
