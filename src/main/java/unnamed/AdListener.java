package unnamed;

/**
 * Told by ActivationHelper.showInterstitialAd when the screen may go on with the clicked item: at
 * once when no interstitial is due or ready, else when the shown one is closed.
 */
public interface AdListener {
    /**
     * position is the clicked item's index in the screen's own list.
     */
    void onAdComplete(int position);
}
