package androidx.nemosofts.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text encoding, as the panels use it for request data and EPG titles.
 */
public final class EncrypterUtils {

    private EncrypterUtils() {
    }

    public static String toBase64(String text) {
        // NO_WRAP keeps the result on one line. DEFAULT would break it every 76 characters.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Null or text that is not Base64 gives an empty string.
     */
    public static String decodeBase64(String text) {
        try {
            // Bytes are read as UTF-8, matching toBase64.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
