package unnamed;

/**
 * Kind 1: an episode row without its own picture (none given, or it failed to load) shows the
 * series' cover (EpisodesAdapter.seriesId holds the cover), else the placeholder.
 */
public final class PosterFallback implements Runnable {
    public final int kind;
    public final EpisodesAdapter adapter;
    public final EpisodeViewHolder holder;

    public PosterFallback(int kind, EpisodesAdapter adapter, EpisodeViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // seriesId is read as the series' cover image.
        String cover = adapter.seriesId;
        // With no cover, the placeholder is set directly, without a load.
        if (cover == null || cover.isEmpty()) {
            holder.ivThumb.setImageResource(com.irontvpro.app.R.drawable.placeholder_horizontal);
            return;
        }
        TmdbImages.getInstance(adapter.activity).load(cover)
                .placeholder(com.irontvpro.app.R.drawable.placeholder_horizontal)
                .error(com.irontvpro.app.R.drawable.placeholder_horizontal)
                .into(holder.ivThumb);
    }
}
