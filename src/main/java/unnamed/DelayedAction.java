package unnamed;

import android.view.View;

import lantevik.streambox.activity.ui.VUIActivity;

/**
 * A list download's steps on VUIActivity's main-thread handlers. Kinds 0, 1, 2 advance the live,
 * movie or series progress bar one step every 20 ms up to 50 (the download gives no progress of
 * its own); 3, 4, 5 start the live, movie or series download; 6, 7, 8 end it: the bar is filled
 * and hidden, the card's cover is taken away and the home's artwork is loaded again.
 */
public final class DelayedAction implements Runnable {
    public final VUIActivity target;
    public final int kind;

    public DelayedAction(VUIActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        VUIActivity act = target;
        switch (kind) {
            case 0:
                // The cap is reached after about a second (50 × 20 ms). The bar then holds at 50
                // until the end step sets 100.
                if (act.liveProgressCount < 50) {
                    act.liveTvProgress.setProgress(++act.liveProgressCount);
                    // The tick reposts itself. Only the handler's removeCallbacksAndMessages stops
                    // it before 50.
                    act.liveHandler.postDelayed(this, 20);
                }
                return;
            case 1:
                if (act.movieProgressCount < 50) {
                    act.movieProgress.setProgress(++act.movieProgressCount);
                    act.movieHandler.postDelayed(this, 20);
                }
                return;
            case 2:
                if (act.serialsProgressCount < 50) {
                    act.serialsProgress.setProgress(++act.serialsProgressCount);
                    act.serialsHandler.postDelayed(this, 20);
                }
                return;
            case 3:
                act.loadLiveTv();
                return;
            case 4:
                act.loadMovies();
                return;
            case 5:
                act.loadSeries();
                return;
            case 6:
                // Ticks are removed first, so a late tick cannot set the bar back below 100.
                act.liveHandler.removeCallbacksAndMessages(null);
                // The live list feeds four cards: live TV, EPG, catch-up and multi-screen.
                end(act, act.liveTvProgress, com.irontvpro.app.R.id.vw_live_tv, com.irontvpro.app.R.id.vw_live_epg,
                        com.irontvpro.app.R.id.vw_catch_up, com.irontvpro.app.R.id.vw_multiple_screen);
                return;
            case 7:
                act.movieHandler.removeCallbacksAndMessages(null);
                end(act, act.movieProgress, com.irontvpro.app.R.id.vw_movie);
                return;
            // Kind 8, and any unknown kind, ends the series download.
            default:
                act.serialsHandler.removeCallbacksAndMessages(null);
                end(act, act.serialsProgress, com.irontvpro.app.R.id.vw_serials);
        }
    }

    private static void end(VUIActivity act, android.widget.ProgressBar bar, int... covers) {
        bar.setProgress(100);
        bar.setVisibility(View.GONE);
        for (int id : covers) {
            act.findViewById(id).setVisibility(View.GONE);
        }
        // Artwork reloads after each download, so the home picks up the newly stored list.
        act.loadHomeArtwork();
    }
}
