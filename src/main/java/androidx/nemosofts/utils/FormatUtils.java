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
}
