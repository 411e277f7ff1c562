package unnamed;

import lantevik.streambox.activity.ui.MovieUiActivity;

/**
 * Listener of the movie theme home's movie list download (DataLoader): movie bar, moved by
 * TaskRunnable 10 while it loads.
 */
public final class MovieUiLoader implements LoadListener {
    public final MovieUiActivity activity;

    public MovieUiLoader(MovieUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Reset before the bar starts, so every download counts up from 0.
        activity.movieProgressValue = 0;
        OneUiLoader.start(activity, activity.movieProgress, "date_movies");
        // TaskRunnable 10 moves the movie bar, first after 20 ms.
        activity.movieHandler.postDelayed(new TaskRunnable(this, 10), 20L);
    }

    @Override
    public void onEnd(String status, String message) {
        OneUiLoader.end(activity, activity.movieProgress, "date_movies", status, message);
    }
}
