/*
 * Stores each interstitial load's outcome in the shared static slot, so a later show finds either
 * the loaded ad or null.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps a loaded interstitial in InterstitialHelper.interstitialAd; a failed load leaves none.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        InterstitialHelper.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing the slot means a failed load leaves no earlier ad behind.
        InterstitialHelper.interstitialAd = null;
    }
}
