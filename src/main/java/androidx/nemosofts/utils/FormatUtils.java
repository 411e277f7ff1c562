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
            // Seconds become milliseconds here: "90" gives 90000. A null value or a bad pattern
            // also gives an empty string through the catch.
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The time since a stored moment (milliseconds, as the list dates are stored) in short form:
     * seconds as bare digits ("42"), else "5 min", "3 h" or "2 d"; null for text that is no number.
     */
    public static String calculateTimeSpan(String millis) {
        try {
            // A moment in the future counts as 0 seconds. Units are floored, so 7200 s gives "2 h"
            // and 90000 s gives "1 d".
            long seconds = Math.max(0L, (System.currentTimeMillis() - Long.parseLong(millis.trim())) / 1000L);
            if (seconds < 60) {
                return String.valueOf(seconds);
            }
            if (seconds < 3600) {
                return seconds / 60 + " min";
            }
            return seconds < 86400 ? seconds / 3600 + " h" : seconds / 86400 + " d";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An episode's length as the panel gives it ("HH:MM:SS" or "MM:SS") in short form: "1h 5m",
     * "45m" or "30s". Text that is no such time throws NumberFormatException.
     */
    public static String formatTimeDuration(String duration) {
        String[] parts = duration.trim().split(":");
        int seconds = 0;
        for (String part : parts) {
            // Each part shifts the total by 60: "1:05:00" gives 3900 s and "1h 5m". "45:30" gives
            // 2730 s and "45m", because leftover seconds are dropped once there is a minute. A
            // lone "90" gives "1m".
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        int hours = seconds / 3600, minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "h " + minutes + "m" : minutes > 0 ? minutes + "m" : seconds + "s";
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
        // Powers of 1024 choose the unit, capped at TB. For 1536, log base 1024 is about 1.06, so
        // the unit is KB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new java.text.DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * The MIME type a cast receiver gets for a stream URL, from its extension.
     */
    public static String getMimeType(String url) {
        // Locale.ROOT lowercases the same on every device, so ".M3U8" matches. Null falls through
        // to mp4.
        String path = url == null ? "" : url.toLowerCase(java.util.Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            // Only the query is removed, so "list.m3u8?token=x" still matches.
            path = path.substring(0, query);
        }
        if (path.endsWith(".m3u8")) {
            return "application/x-mpegURL";
        } else if (path.endsWith(".mpd")) {
            return "application/dash+xml";
        } else if (path.endsWith(".ts")) {
            return "video/mp2t";
        } else if (path.endsWith(".mkv")) {
            return "video/x-matroska";
        } else if (path.endsWith(".webm")) {
            return "video/webm";
        }
        return "video/mp4";
    }

    /**
     * A guide time (epoch seconds, as start_timestamp/stop_timestamp) as a clock time: "hh:mm a"
     * for the 12-hour setting, else "HH:mm"; text that is no number gives an empty string.
     */
    public static String getTimestamp(String seconds, boolean is12Hour) {
        // "hh" with "a" gives a 12-hour clock with an AM/PM marker in the default locale.
        return convertIntToDate(seconds, is12Hour ? "hh:mm a" : "HH:mm");
    }
}
