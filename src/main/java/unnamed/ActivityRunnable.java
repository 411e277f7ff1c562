package unnamed;

import lantevik.streambox.activity.ui.SportsActivity;

/**
 * Posted on the Sports home once a list is stored (MovieSeriesCallback); kind 0: the movie card's
 * end step (DelayedAction 7), 5: the series card's (DelayedAction 8): the bar fills and hides, the
 * cover goes.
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
        // Any kind other than 0 runs DelayedAction 8, so every kind except 0 takes the series
        // card's end step.
        new DelayedAction(activity, kind == 0 ? 7 : 8).run();
    }
}
