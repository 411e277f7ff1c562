package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * The device's 8-digit code and its presence report to the admin panel (TaskRunnable kind 21,
 * every two minutes on this handler).
 */
public final class DeviceCodeHelper {
    /**
     * Bound to the main looper, so the report runs on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static TaskRunnable reporter;

    private DeviceCodeHelper() {
    }

    /**
     * The 8-digit code of a device id: the first 6 bytes of its SHA-256, modulo 10^8, zero-padded
     * (as the admin panel's device_id); null for an empty id.
     */
    public static String encodeDeviceId(String deviceId) {
        // A null or blank id gives no code.
        if (deviceId == null || deviceId.trim().isEmpty()) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            long value = 0;
            // Six bytes are 48 bits, which fit a long without reaching the sign bit, so the value
            // is never negative. The result is therefore always 0 to 99,999,999.
            for (int i = 0; i < 6; i++) {
                value = (value << 8) | (hash[i] & 0xFFL);
            }
            // Locale.ROOT keeps ASCII digits. %08d pads, so 1234 becomes 00001234.
            return String.format(Locale.ROOT, "%08d", value % 100_000_000L);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts the presence report once (it reschedules itself).
     */
    public static synchronized void start(Context context) {
        // Synchronized with the null check, repeated calls never start a second reporter. The
        // application context keeps no activity alive.
        if (reporter == null) {
            reporter = new TaskRunnable(context.getApplicationContext(), 21);
            handler.post(reporter);
        }
    }
}
