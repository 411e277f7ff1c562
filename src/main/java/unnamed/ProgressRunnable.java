package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import lantevik.streambox.activity.ui.SportsActivity;

/**
 * Steps a list-download progress bar while the download runs; kind names the bar. 0: LiveFragment's
 * download bar, 1: hides it once the download ended. 2 / 4: SportsActivity's movie / series bar
 * (target: its MovieSeriesCallback). A stepping bar goes up by one every 20 ms to at most 99 and
 * stops when the bar has been hidden.
 */
public final class ProgressRunnable implements Runnable {
    public static final int MAX_STEP = 99;

    public final Object target;
    public final int kind;

    public ProgressRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                LiveFragment fragment = (LiveFragment) target;
                // Rescheduling stops once the bar is hidden (kind 1 hides it), so the loop ends
                // with the download.
                if (fragment.downloadProgress.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Capped at 99 so the bar never shows full before the download ends. At 20 ms a
                // step it reaches 99 after about 1980 ms.
                fragment.progressValue = Math.min(fragment.progressValue + 1, MAX_STEP);
                fragment.downloadProgress.setProgress(fragment.progressValue);
                fragment.uiHandler.postDelayed(this, 20);
                break;
            }
            case 1:
                ((LiveFragment) target).downloadProgress.setVisibility(View.GONE);
                break;
            case 2: {
                SportsActivity act = ((MovieSeriesCallback) target).activity;
                act.movieProgressValue = step(act.movieProgress, act.movieProgressValue);
                // This kind steps once before checking visibility, then posts again only while the
                // bar is visible.
                if (act.movieProgress.getVisibility() == View.VISIBLE) {
                    act.movieHandler.postDelayed(this, 20);
                }
                break;
            }
            case 4: {
                SportsActivity act = ((MovieSeriesCallback) target).activity;
                act.seriesProgressValue = step(act.serialsProgress, act.seriesProgressValue);
                if (act.serialsProgress.getVisibility() == View.VISIBLE) {
                    act.serialsHandler.postDelayed(this, 20);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the new value, and the caller stores it back into the activity's field.
     */
    private static int step(ProgressBar bar, int value) {
        int next = Math.min(value + 1, MAX_STEP);
        bar.setProgress(next);
        return next;
    }
}
