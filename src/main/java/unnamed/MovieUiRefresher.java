/*
 * Moves one of two MovieUiActivity progress bars during a list download. onStart resets that bar's
 * value, has OneUiLoader start it under its preference key and posts a TaskRunnable after 20 ms.
 * onEnd hands the status and message to OneUiLoader.end for the same bar and key.
 */
package unnamed;

import lantevik.streambox.activity.ui.MovieUiActivity;

/**
 * Listener of the movie theme home's live TV (kind 0, live bar, TaskRunnable 11) and series (any
 * other kind, series bar, TaskRunnable 12) list downloads (DataLoader).
 */
public final class MovieUiRefresher implements LoadListener {
    public final MovieUiActivity activity;
    /**
     * Only 0 selects live TV; any other value selects series in both methods.
     */
    public final int kind;

    public MovieUiRefresher(MovieUiActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        MovieUiActivity home = activity;
        if (kind == 0) {
            // Reset before starting so each download begins the bar at 0.
            home.liveProgressValue = 0;
            OneUiLoader.start(home, home.liveTvProgress, "date_tv");
            home.liveHandler.postDelayed(new TaskRunnable(this, 11), 20L);
        } else {
            home.seriesProgressValue = 0;
            OneUiLoader.start(home, home.serialsProgress, "date_series");
            home.serialsHandler.postDelayed(new TaskRunnable(this, 12), 20L);
        }
    }

    @Override
    public void onEnd(String status, String message) {
        if (kind == 0) {
            OneUiLoader.end(activity, activity.liveTvProgress, "date_tv", status, message);
        } else {
            OneUiLoader.end(activity, activity.serialsProgress, "date_series", status, message);
        }
    }
}
