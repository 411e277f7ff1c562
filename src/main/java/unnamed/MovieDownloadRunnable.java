package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/**
 * The download bar of a home tab while its list downloads. Kinds 0 and 2 advance the bar by one
 * step every 20 ms (up to 99, as the download gives no progress of its own); kinds 1 and 3 end
 * it: the bar is filled and hidden. 0 and 1 act on a MovieListFragment, 2 and 3 on a
 * MovieActionFragment.
 */
public final class MovieDownloadRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MovieDownloadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MovieListFragment f = (MovieListFragment) target;
                // Stops at 99, so the bar only reads full once kind 1 or 3 sets 100.
                if (f.downloadedCount < 99) {
                    f.downloadedCount++;
                    f.downloadProgress.setProgress(f.downloadedCount);
                    // Reposts itself; 99 steps of 20 ms take about 1.98 s to reach 99.
                    f.mainHandler.postDelayed(this, 20);
                }
                return;
            }
            case 1: {
                MovieListFragment f = (MovieListFragment) target;
                // Drops every pending post on this handler, the ticking runnable included, so
                // nothing moves the bar after it is hidden.
                f.mainHandler.removeCallbacksAndMessages(null);
                finish(f.downloadProgress);
                return;
            }
            case 2: {
                MovieActionFragment f = (MovieActionFragment) target;
                if (f.downloadedCount < 99) {
                    f.downloadedCount++;
                    f.downloadProgress.setProgress(f.downloadedCount);
                    f.mainHandler.postDelayed(this, 20);
                }
                return;
            }
            // Kind 3 and any other value end a MovieActionFragment's bar.
            default: {
                MovieActionFragment f = (MovieActionFragment) target;
                f.mainHandler.removeCallbacksAndMessages(null);
                finish(f.downloadProgress);
            }
        }
    }

    private static void finish(ProgressBar bar) {
        bar.setProgress(100);
        bar.setVisibility(View.GONE);
    }
}
