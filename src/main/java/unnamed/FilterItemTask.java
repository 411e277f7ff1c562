package unnamed;

import lantevik.streambox.activity.FilterPlaylistActivity;

/**
 * Posted step of FilterPlaylistActivity; kind 0 shows the group at position and loads its
 * channels.
 */
public final class FilterItemTask implements Runnable {
    public final FilterPlaylistActivity activity;
    public final int position;
    public final int kind;

    public FilterItemTask(FilterPlaylistActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The step runs later than it was posted. A screen that is already finishing by then is
        // left alone.
        if (!activity.isFinishing()) {
            activity.selectCategory(position);
        }
    }
}
