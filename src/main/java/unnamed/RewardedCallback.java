package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Set on the rewarded ad that ActivationHelper.showRewardedAd shows. The used ad is dropped when
 * it closes; with refresh the next one starts loading. Play goes on only when the reward was
 * earned (target.rewardEarned, set by the reward listener), or when the ad cannot be shown.
 */
public final class RewardedCallback extends FullScreenContentCallback {
    public final ActivationHelper target;
    public final RewardedHelper rewardedHelper;
    public final AdCompleteListener completeListener;
    public final boolean refresh;

    public RewardedCallback(ActivationHelper target, RewardedHelper rewardedHelper,
                            AdCompleteListener completeListener, boolean refresh) {
        this.target = target;
        this.rewardedHelper = rewardedHelper;
        this.completeListener = completeListener;
        this.refresh = refresh;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first, so no caller shows the used ad again.
        RewardedHelper.rewardedAd = null;
        // The next ad loads only when refresh is set.
        if (refresh) {
            rewardedHelper.load();
        }
        // The flag resets, so the next ad's reward must be earned again.
        if (target.rewardEarned) {
            target.rewardEarned = false;
            completeListener.onComplete();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        RewardedHelper.rewardedAd = null;
        if (refresh) {
            rewardedHelper.load();
        }
        // Play goes on even though the ad could not be shown.
        completeListener.onComplete();
    }
}
