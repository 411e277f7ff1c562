package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.SearchActivity;

/**
 * SearchActivity's result callback; kind 0 lists series (cards, a tap opens the series), 1 live
 * channels (rows, a tap plays the channel in the live player with the found channels as its list).
 */
public final class ResultCallbackWithIndex implements LoadStartListener, LoadResultListener, MovieCategoryCallback, ChannelAdapterCallback.Listener {
    public final SearchActivity activity;
    public final int kind;
    public final ArrayList items = new ArrayList();

    public ResultCallbackWithIndex(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        showLoading(activity);
    }

    @Override
    public void onEnd(String status, ArrayList found) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        items.clear();
        if (!"1".equals(status) || found.isEmpty()) {
            activity.updateResults(Boolean.TRUE);
            return;
        }
        items.addAll(found);
        if (kind == 0) {
            activity.recyclerView.setAdapter(new MovieCardAdapter(activity, items, new ChannelAdapterCallback(activity, this), (byte) 0));
        } else {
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
        AdConfig.failureCount = position;
        AdConfig.listeners.clear();
        AdConfig.listeners.addAll(items);
        activity.startActivity(new Intent(activity, ExoPlayerLiveActivity.class));
    }

    @Override
    public void onItemClick(Object target, int position) {
        onItemClick(position);
    }

    /**
     * Kind 0: a series card's tap opens the series.
     */
    @Override
    public void onItemLongClick(Object target, int position) {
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
