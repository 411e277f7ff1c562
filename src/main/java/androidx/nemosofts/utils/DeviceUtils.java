package androidx.nemosofts.utils;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * Facts about the device: its id and whether it is a TV box.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device's Android id; empty when it cannot be read.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A TV box runs in television UI mode or has the leanback feature.
     */
    public static boolean isTvBox(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The UI mode service may be missing, and then only the leanback feature decides.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * The width of one of columns across the screen, after spacing (pixels) is taken off the
     * screen's width; 1080 pixels in 2 columns give 540.
     */
    public static int getColumnWidth(Context context, int columns, int spacing) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division drops the remainder: 1080 px minus 30 spacing in 3 columns gives 350.
        // Zero columns throws ArithmeticException.
        return (width - spacing) / columns;
    }
}
