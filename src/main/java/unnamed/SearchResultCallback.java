package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.SearchActivity;

/**
 * SearchActivity's result callback; kind 0 lists series (cards, a tap opens the series), 1 live
 * channels (rows, a tap plays the channel in the live player with the found channels as its list),
 * 2 movies (cards, for DeviceUserCallback 25: a tap opens the movie, a playlist entry plays).
 */
public final class SearchResultCallback implements LoadStartListener, LoadResultListener, ChannelClickCallback, MovieCardCallback.Listener {
    public final SearchActivity activity;
    public final int kind;
    /**
     * One list shared with the adapters built in onEnd; each result clears it and refills it in
     * place.
     */
    public final ArrayList items = new ArrayList();

    public SearchResultCallback(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        showLoading(activity);
    }

    @Override
    public void onEnd(String status, ArrayList found) {
        // A result arriving after the screen started closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        items.clear();
        // Any status but "1", or no items, shows the empty view; items is already cleared so no
        // stale rows remain.
        if (!"1".equals(status) || found.isEmpty()) {
            activity.updateResults(Boolean.TRUE);
            return;
        }
        items.addAll(found);
        if (kind == 0) {
            // The (byte) 0 overload builds series cards; kind 2 uses the movie-card constructor.
            activity.recyclerView.setAdapter(new MovieCardAdapter(activity, items, new MovieCardCallback(activity, this), (byte) 0));
        } else if (kind == 2) {
            activity.recyclerView.setAdapter(new MovieCardAdapter(activity, items, new MovieCardCallback(activity, this)));
        } else {
            // Kind 1, and any kind other than 0 and 2, lists channel rows.
            activity.recyclerView.setAdapter(new ChannelAdapter(activity, items, this));
        }
        activity.updateResultCount(items.size());
        activity.updateResults(Boolean.FALSE);
    }

    /**
     * Kind 1: a found channel plays, the found channels being the player's list.
     */
    @Override
    public void onItemClick(int position) {
        // The live player reads its position and channel list from AdConfig's statics, so both are
        // set before it starts.
        AdConfig.channelPosition = position;
        AdConfig.liveChannels.clear();
        // Copied into the player's list, so a later search that clears items leaves it intact.
        AdConfig.liveChannels.addAll(items);
        activity.startActivity(new Intent(activity, ExoPlayerLiveActivity.class));
    }

    /**
     * Kind 2: a found movie opens its details; a playlist entry (its url in streamId) plays.
     */
    @Override
    public void onItemClick(Object target, int position) {
        // For other kinds this acts as the channel tap.
        if (kind != 2) {
            onItemClick(position);
            return;
        }
        MovieItem item = (MovieItem) items.get(position);
        Intent intent;
        // Playlist entries have no details screen; streamId holds the url, which goes straight to
        // the player.
        if ("MoviePlaylist".equals(activity.page)) {
            intent = new Intent(activity, ExoPlayerActivity.class);
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", item.name);
            intent.putExtra("video_url", item.streamId);
        } else {
            intent = new Intent(activity, DetailsMovieActivity.class);
            intent.putExtra("stream_id", item.streamId);
            intent.putExtra("stream_name", item.name);
            intent.putExtra("stream_icon", item.streamIcon);
            intent.putExtra("stream_rating", item.rating);
        }
        activity.startActivity(intent);
    }

    /**
     * Kind 0: a series card's tap opens the series.
     */
    @Override
    public void onItemLongClick(Object target, int position) {
        // Used by series cards only, so items holds SeriesItem objects here.
        SeriesItem item = (SeriesItem) items.get(position);
        Intent intent = new Intent(activity, DetailsSeriesActivity.class);
        intent.putExtra("series_id", item.seriesId);
        intent.putExtra("series_name", item.name);
        intent.putExtra("series_rating", item.rating);
        intent.putExtra("series_cover", item.cover);
        activity.startActivity(intent);
    }

    /**
     * A search under way: the progress shows, the last results and the empty view go.
     */
    public static void showLoading(SearchActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
        activity.emptyContainer.setVisibility(View.GONE);
    }
}
