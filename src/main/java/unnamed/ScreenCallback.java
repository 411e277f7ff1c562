package unnamed;

import androidx.activity.result.ActivityResultCallback;

import lantevik.streambox.activity.DetailsSeriesActivity;

/**
 * The series details screen's ad listener (and the season list's handle on the screen): once
 * ActivationHelper lets the clicked episode go on, it plays from that position. It also hears the
 * storage permission answer (EpisodeClickListener 2 asks): granted, the episode rows bind again,
 * and a row's download icon then starts its download.
 */
public final class ScreenCallback implements AdListener, ActivityResultCallback<Object> {
    public final DetailsSeriesActivity activity;

    public ScreenCallback(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdComplete(int position) {
        // position is the episode the ad held back; playback starts only once the ad listener
        // reports completion.
        activity.playEpisode(position);
    }

    @Override
    public void onActivityResult(Object granted) {
        // A refusal, or an episode list not built yet, does nothing; rebinding lets the rows offer
        // their download action.
        if (Boolean.TRUE.equals(granted) && activity.episodesAdapter != null) {
            activity.episodesAdapter.notifyDataSetChanged();
        }
    }
}
