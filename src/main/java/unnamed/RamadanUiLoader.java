/*
 * On a download's start, the chosen bar's counter goes back to 0, OneUiLoader.start shows that bar
 * under its load-date name, and a TaskRunnable is posted 20 ms later to step it. On the download's
 * end, OneUiLoader.end gets the same bar and name along with the status and message.
 */
package unnamed;

import lantevik.streambox.activity.ui.RamadanActivity;

/**
 * Listener of the Ramadan home's movie (kind 1, movie bar, TaskRunnable 22) and series (any other
 * kind, series bar, TaskRunnable 24) list downloads (DataLoader).
 */
public final class RamadanUiLoader implements LoadListener {
    public final RamadanActivity activity;
    public final int kind;

    public RamadanUiLoader(RamadanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        RamadanActivity home = activity;
        if (kind == 1) {
            // The counter is reset before stepping begins, so a second download's bar does not
            // start where the last one stopped.
            home.movieProgressValue = 0;
            OneUiLoader.start(home, home.movieProgress, "date_movies");
            home.movieHandler.postDelayed(new TaskRunnable(this, 22), 20L);
        } else {
            home.seriesProgressValue = 0;
            OneUiLoader.start(home, home.serialsProgress, "date_series");
            home.serialsHandler.postDelayed(new TaskRunnable(this, 24), 20L);
        }
    }

    @Override
    public void onEnd(String status, String message) {
        if (kind == 1) {
            OneUiLoader.end(activity, activity.movieProgress, "date_movies", status, message);
        } else {
            OneUiLoader.end(activity, activity.serialsProgress, "date_series", status, message);
        }
    }
}
