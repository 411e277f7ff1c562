package unnamed;

import lantevik.streambox.activity.CatchUpEpgActivity;

/**
 * The catch-up screen behind its date and programme lists, read by their clicks (ClickDispatcher
 * cases 24 and 2).
 */
public final class CatchUpAdapterRef {
    /**
     * Clicks on both the date list and the programme list reach the screen through this.
     */
    public final CatchUpEpgActivity activity;

    public CatchUpAdapterRef(CatchUpEpgActivity activity) {
        this.activity = activity;
    }
}
