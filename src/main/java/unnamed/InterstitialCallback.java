package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Set on the interstitial that ActivationHelper.showInterstitialAd shows. When it is closed or
 * cannot be shown, the used ad is dropped, the next one starts loading and the screen goes on
 * with the clicked position.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final ActivationHelper target;
    public final InterstitialHelper interstitialHelper;
    public final int position;

    public InterstitialCallback(ActivationHelper target, InterstitialHelper interstitialHelper, int position) {
        this.target = target;
        this.interstitialHelper = interstitialHelper;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is cleared first so it is never shown twice, then the next one loads.
        InterstitialHelper.interstitialAd = null;
        interstitialHelper.load();
        // The screen goes on either way, so an ad never blocks the click.
        target.adListener.onAdComplete(position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // This is handled the same as a dismissal.
        InterstitialHelper.interstitialAd = null;
        interstitialHelper.load();
        target.adListener.onAdComplete(position);
    }
}
