package unnamed;

import android.os.Bundle;

/**
 * Bundle of one string entry, e.g. the "npa" = "1" network extra that asks the ad network for
 * non-personalised ads.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * Makes a new Bundle on each call, so callers may add to it.
     */
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
