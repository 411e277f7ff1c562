package unnamed;

import lantevik.streambox.activity.ui.RamadanActivity;

/**
 * Listener of the Ramadan home's live TV list download (DataLoader): live bar, moved by
 * TaskRunnable 23 while it loads.
 */
public final class RamadanUiRefresher implements LoadListener {
    public final RamadanActivity activity;

    public RamadanUiRefresher(RamadanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Reset before the first tick so a reload starts the bar from empty.
        activity.liveProgressValue = 0;
        OneUiLoader.start(activity, activity.liveTvProgress, "date_tv");
        // The first bar tick runs 20 ms after the download starts.
        activity.liveHandler.postDelayed(new TaskRunnable(this, 23), 20L);
    }

    @Override
    public void onEnd(String status, String message) {
        OneUiLoader.end(activity, activity.liveTvProgress, "date_tv", status, message);
    }
}
