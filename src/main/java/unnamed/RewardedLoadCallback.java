package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Keeps a loaded rewarded ad in RewardedHelper.rewardedAd; a failed load leaves none.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    @Override
    public void onAdLoaded(RewardedAd ad) {
        // Replaces any ad held before.
        RewardedHelper.rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failure also clears an older ad, so callers see none ready.
        RewardedHelper.rewardedAd = null;
    }
}
