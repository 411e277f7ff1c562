package unnamed;

import android.view.View;

import lantevik.streambox.activity.ui.SportsActivity;

/**
 * Posted on the Sports home once a list is stored (MovieSeriesCallback); kind 0: the movie card's
 * bar and cover close, 5: the series card's.
 */
public final class ActivityRunnable implements Runnable {
    public final SportsActivity activity;
    public final int kind;

    public ActivityRunnable(SportsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.movieProgress.setVisibility(View.GONE);
                OneUiLoader.setCover(activity, "date_movies", View.GONE);
                return;
            default:
                activity.seriesProgress.setVisibility(View.GONE);
                OneUiLoader.setCover(activity, "date_series", View.GONE);
                return;
        }
    }
}
