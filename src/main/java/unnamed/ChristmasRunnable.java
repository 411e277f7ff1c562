package unnamed;

import lantevik.streambox.activity.ui.ChristmasActivity;

/**
 * Posted on the Christmas home once its movie list is stored (ChristmasCallbacks); kind 0: the
 * movie card's end step (DelayedAction 7: the bar fills and hides, the cover goes).
 */
public final class ChristmasRunnable implements Runnable {
    public final ChristmasActivity activity;
    public final int kind;

    public ChristmasRunnable(ChristmasActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * kind is not read, so every instance runs the same end step.
     */
    @Override
    public void run() {
        new DelayedAction(activity, 7).run();
    }
}
