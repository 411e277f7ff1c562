package unnamed;

import android.view.View;

/**
 * Kind 0: a long press on an episode row downloads it (as its download icon does, EpisodeClickListener
 * 2) when downloads are on and the episode is neither downloaded nor downloading.
 */
public final class EpisodeLongClickListener implements View.OnLongClickListener {
    public final EpisodesAdapter adapter;
    public final EpisodeViewHolder holder;
    public final int kind;

    public EpisodeLongClickListener(EpisodesAdapter adapter, EpisodeViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        // A disabled icon means the episode is already downloaded or downloading. Returning false
        // leaves the long press unconsumed.
        if (!adapter.downloadsEnabled || !holder.ivDownload.isEnabled()) {
            return false;
        }
        // Runs the icon's own click listener, so a long press and a tap take one download path.
        holder.ivDownload.performClick();
        return true;
    }
}
