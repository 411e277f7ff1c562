package unnamed;

/**
 * Told by ActivationHelper.showRewardedAd when play may go on: at once when no reward is asked or
 * no rewarded ad is ready, else when the shown ad is closed after the reward was earned.
 */
public interface AdCompleteListener {
    /**
     * It takes no arguments, so the caller keeps whatever item play goes on with.
     */
    void onComplete();
}
