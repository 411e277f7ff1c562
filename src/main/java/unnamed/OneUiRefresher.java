package unnamed;

import lantevik.streambox.activity.ui.OneUIActivity;

/**
 * Listener of the One UI home's movie list download (DataLoader): movie bar, moved by
 * TaskRunnable 17 while it loads.
 */
public final class OneUiRefresher implements LoadListener {
    public final OneUIActivity activity;

    public OneUiRefresher(OneUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Reset before the first TaskRunnable 17 tick, so the bar starts from empty on every load.
        activity.movieProgressValue = 0;
        OneUiLoader.start(activity, activity.movieProgress, "date_movies");
        activity.movieHandler.postDelayed(new TaskRunnable(this, 17), 20L);
    }

    @Override
    public void onEnd(String status, String message) {
        // Uses the same "date_movies" key as onStart, so this end pairs with that start.
        OneUiLoader.end(activity, activity.movieProgress, "date_movies", status, message);
    }
}
