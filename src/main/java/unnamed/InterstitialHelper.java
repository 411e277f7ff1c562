package unnamed;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds the one interstitial loaded for the whole app (interstitialAd, null while none is ready)
 * and loads the next one for the configured ad unit, asking for non-personalised ads ("npa" = "1")
 * as the screens do.
 */
public final class InterstitialHelper {
    /**
     * This is static, so one ad is shared by all screens. It is null until a load succeeds and
     * again once the ad is used.
     */
    public static InterstitialAd interstitialAd;

    public final Context context;

    public InterstitialHelper(Context context) {
        this.context = context;
    }

    public void load() {
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, BundleUtils.of("npa", "1")).build();
        // The result arrives later in InterstitialLoadCallback, which sets or clears
        // interstitialAd.
        InterstitialAd.load(context, AdConfig.interstitialAdId, adRequest, new InterstitialLoadCallback());
    }
}
