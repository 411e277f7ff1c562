package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Merged holder; kind picks the role. 5: reward listener of the rewarded ad that
 * ActivationHelper (target) shows; an earned reward marks it (rewardEarned) so that play goes on
 * when the ad closes. 17: the radio screen (target, a RadioActivity) whose rows ClickDispatcher 17
 * plays.
 */
public final class GalleryHolder implements OnUserEarnedRewardListener {
    public final int kind;
    public final Object target;

    public GalleryHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Only kind 5 acts. For kind 17 an earned reward is ignored.
        switch (kind) {
            case 5:
                ((ActivationHelper) target).rewardEarned = true;
                return;
            default:
                return;
        }
    }
}
