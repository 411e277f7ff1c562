/*
 * Looks up each view of an episode row once, when the holder is made, so that binding reuses these
 * references instead of searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

/**
 * An episode row of EpisodesAdapter (row_list_episodes): thumbnail with its watch bar, title,
 * rating, running time, watched mark, and the download part (icon, label, cancel).
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final View rowLayout;
    public final ImageView ivThumb;
    public final ProgressBar pbSeekThumb;
    public final TextView tvTitle;
    public final RatingBar ratingBar;
    public final TextView tvDuration;
    public final ImageView ivWatched;
    public final ProgressBar pbSeek;
    public final View downloadLayout;
    /**
     * EpisodeLongClickListener reads this icon's enabled state and clicks it, so disabling the
     * icon also turns off the long-press download.
     */
    public final ImageView ivDownload;
    public final TextView tvDownload;
    public final ImageView ivCancel;

    public EpisodeViewHolder(View itemView) {
        // The row view goes to RecyclerView's holder first, and every lookup below searches only
        // within that row.
        super(itemView);
        rowLayout = itemView.findViewById(R.id.rl_episode);
        ivThumb = itemView.findViewById(R.id.iv_episode);
        pbSeekThumb = itemView.findViewById(R.id.pb_episode_thumb);
        tvTitle = itemView.findViewById(R.id.tv_episode_title);
        ratingBar = itemView.findViewById(R.id.rb_episode);
        tvDuration = itemView.findViewById(R.id.tv_episode_duration);
        ivWatched = itemView.findViewById(R.id.iv_episode_watched);
        pbSeek = itemView.findViewById(R.id.pb_episode_seek);
        downloadLayout = itemView.findViewById(R.id.ll_episode_download);
        ivDownload = itemView.findViewById(R.id.iv_episode_download);
        tvDownload = itemView.findViewById(R.id.tv_episode_download);
        // Each id must exist in row_list_episodes, because findViewById returns null for a missing
        // one and leaves that field null.
        ivCancel = itemView.findViewById(R.id.iv_episode_cancel);
    }
}
