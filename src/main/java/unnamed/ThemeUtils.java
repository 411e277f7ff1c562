package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.nemosofts.utils.DeviceUtils;

import com.irontvpro.app.R;

/**
 * Theme and home-screen helpers in one place. The home screen follows login_type: playlist ->
 * PlaylistActivity, single_stream -> SingleStreamActivity, an Xtream login -> the theme home of
 * the int setting is_theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * System bars with light icons, over the app's dark screens.
     */
    public static void setLightBarIcons(Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // false means light icons, readable on the dark bars.
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
    }

    /**
     * On a TV box the system bars are hidden; a swipe shows them for a while.
     */
    public static void hideBarsOnTvBox(Activity activity) {
        if (!DeviceUtils.isTvBox(activity)) {
            return;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Bars shown by a swipe hide again by themselves.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * The screens' background for the theme page (0 classic, 1 dark, 2 dark grey, 3 dark blue).
     */
    public static int getBackgroundRes(Context context) {
        // Any page other than 1 to 3, 0 included, gets the classic background.
        switch (new ThemeEngine(context).getThemePage()) {
            case 1:
                return R.drawable.bg_dark;
            case 2:
                return R.drawable.bg_dark_grey;
            case 3:
                return R.drawable.bg_dark_blue;
            default:
                return R.drawable.bg_classic;
        }
    }

    /**
     * Opens the home screen for the stored login; the calling screen stays.
     */
    public static void openHome(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Activity.MODE_PRIVATE);
        // A missing login_type reads as "none", which takes the Xtream branch and opens a theme
        // home.
        String loginType = prefs.getString("login_type", "none");
        String home;
        if ("playlist".equals(loginType)) {
            home = "lantevik.streambox.activity.PlaylistActivity";
        } else if ("single_stream".equals(loginType)) {
            home = "lantevik.streambox.activity.SingleStreamActivity";
        } else {
            // Only Xtream logins set the refresh flags; playlist and single-stream homes leave
            // AppState as it was.
            home = themeHome(prefs.getInt("is_theme", 0));
            // "1" asks the opening home to download that list again; "0" keeps the stored one.
            AppState.liveRefresh = isStale(prefs, "auto_update_live", "date_tv") ? "1" : "0";
            AppState.movieRefresh = isStale(prefs, "auto_update_movies", "date_movies") ? "1" : "0";
            AppState.seriesRefresh = isStale(prefs, "auto_update_series", "date_series") ? "1" : "0";
        }
        Intent intent = new Intent().setClassName(activity, home);
        // CLEAR_TOP brings an existing instance of the home forward and closes the screens above
        // it; callers that should go away finish themselves.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * The automation settings (SettingAutomationActivity: auto_update_live/_movies/_series, on when
     * never saved, every add_data hours, 5 when never saved): a downloaded list (its date stamp in
     * ms) that old is downloaded again by the home that opens.
     */
    private static boolean isStale(SharedPreferences prefs, String autoKey, String dateKey) {
        // Any bad stored value, such as a date that is not a number or a setting of the wrong
        // type, reads as not stale.
        try {
            String date = prefs.getString(dateKey, "");
            // An empty date is not stale here. With add_data 5 the limit is 5 * 3600000 = 18000000
            // ms; the long multiply cannot overflow for any int setting.
            return prefs.getBoolean(autoKey, true) && !date.isEmpty()
                    && System.currentTimeMillis() - Long.parseLong(date) >= prefs.getInt("add_data", 5) * 3600000L;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The theme home for an is_theme id (stored from the panel's configuration): the one table of
     * theme ids. SettingUIActivity offers the theme page picker (ThemeUtils.getBackgroundRes) for
     * ids 1 and 4-10 only, and the snow fall switch for 6 alone: the eight homes drawn on the theme
     * page's background take those ids, 6 being the Christmas home; VUIActivity and VibeUIActivity
     * draw their own backgrounds and take 2 and 3; 0 (never set) and unknown ids keep VUIActivity.
     */
    public static String themeHome(int theme) {
        // 2 falls to the default, so it opens VUIActivity like 0 and unknown ids.
        switch (theme) {
            case 1:
                return "lantevik.streambox.activity.ui.OneUIActivity";
            case 3:
                return "lantevik.streambox.activity.ui.VibeUIActivity";
            case 4:
                return "lantevik.streambox.activity.ui.GlossyActivity";
            case 5:
                return "lantevik.streambox.activity.ui.BlackPantherActivity";
            case 6:
                return "lantevik.streambox.activity.ui.ChristmasActivity";
            case 7:
                return "lantevik.streambox.activity.ui.HalloweenActivity";
            case 8:
                return "lantevik.streambox.activity.ui.RamadanActivity";
            case 9:
                return "lantevik.streambox.activity.ui.MovieUiActivity";
            case 10:
                return "lantevik.streambox.activity.ui.SportsActivity";
            default:
                return "lantevik.streambox.activity.ui.VUIActivity";
        }
    }

    /**
     * The image shown while a poster loads or when it fails.
     */
    public static int getPlaceholder(Context context) {
        // The same drawable for every theme page.
        return R.drawable.placeholder_channel;
    }

    /**
     * A player draws under a display cutout.
     */
    public static void setDisplayCutout(Activity activity) {
        // layoutInDisplayCutoutMode exists from API 28 (P) on; older devices keep the default
        // layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // SHORT_EDGES lets the window extend into a cutout on the short edges, in portrait and
            // landscape.
            params.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
