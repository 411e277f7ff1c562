package unnamed;

import lantevik.streambox.activity.ui.MovieUiActivity;

/**
 * The reload dialog's work on the movie theme home (DateLongClickListener): once the stored list
 * is marked stale, kind 4 downloads the live list again, 2 the movies, 3 the series.
 */
public final class DateSelectedListener implements ActionTrigger {
    public final MovieUiActivity activity;
    public final int kind;

    public DateSelectedListener(MovieUiActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAction() {
        // Kind 4 is live, 2 is movies and 3 is series; any other kind does nothing. Each click
        // handler starts the download itself once the list is stale.
        switch (kind) {
            case 4:
                activity.onLiveClick();
                break;
            case 2:
                activity.onMovieClick();
                break;
            case 3:
                activity.onShowClick();
                break;
            default:
                break;
        }
    }
}
