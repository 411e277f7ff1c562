package androidx.nemosofts.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting helpers for the screens.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * An epoch-seconds value (as the panel gives exp_date) in the pattern; text that is no number
     * gives an empty string.
     */
    public static String convertIntToDate(String seconds, String pattern) {
        try {
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A size in bytes as shown to the user, e.g. 1536 gives "1.5 KB"; nothing (0 or less) gives
     * "0 MB".
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0 MB";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new java.text.DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
