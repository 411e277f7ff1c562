package unnamed;

import android.view.View;

import lantevik.streambox.activity.ui.ChristmasActivity;

/**
 * Posted on the Christmas home once its movie list is stored (ChristmasCallbacks); kind 0: the
 * movie card's bar and cover close.
 */
public final class ChristmasRunnable implements Runnable {
    public final ChristmasActivity activity;
    public final int kind;

    public ChristmasRunnable(ChristmasActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        OneUiLoader.setCover(activity, "date_movies", View.GONE);
    }
}
