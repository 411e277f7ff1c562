package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Holds the one rewarded ad loaded for the whole app (rewardedAd, null while none is ready) and
 * loads the next one for the configured ad unit.
 */
public final class RewardedHelper {
    /**
     * Static, so every helper and callback shares one ad; null while none is ready.
     */
    public static RewardedAd rewardedAd;

    public final Context context;

    public RewardedHelper(Context context) {
        this.context = context;
    }

    public void load() {
        // The loaded ad lands in rewardedAd through RewardedLoadCallback.
        RewardedAd.load(context, AdConfig.rewardedAdId, new AdRequest.Builder().build(), new RewardedLoadCallback());
    }
}
