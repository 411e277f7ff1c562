package unnamed;

import lantevik.streambox.activity.DetailsSeriesActivity;

/**
 * The series details screen's ad listener (and the season list's handle on the screen): once
 * ActivationHelper lets the clicked episode go on, it plays from that position.
 */
public final class ScreenCallback implements AdListener {
    public final DetailsSeriesActivity activity;

    public ScreenCallback(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdComplete(int position) {
        activity.playEpisode(position);
    }
}
