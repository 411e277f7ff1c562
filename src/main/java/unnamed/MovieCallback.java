package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.MovieActivity;

/**
 * MovieActivity's callback: a poster click (AutomationHolder) goes through the interstitial
 * (ActivationHelper) and then opens the movie's details, or plays a playlist entry; a category
 * choice (CategoryAdapter) loads its first page; a page load (OnlineLoader, LiveViewLoader) shows
 * its movies or the empty view; the sort dialog reloads the list.
 */
public final class MovieCallback implements ItemClickCallback, AdListener, CategoryCallback,
        LoadStartListener, LoadResultListener, OnFilterListener {
    public final MovieActivity activity;

    public MovieCallback(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.fetchHelper.showInterstitialAd(position);
    }

    @Override
    public void onAdComplete(int position) {
        MovieItem item = (MovieItem) activity.movies.get(position);
        Intent intent;
        if (activity.pageType.equals("playlist")) {
            // A playlist entry keeps its url in streamId.
            intent = new Intent(activity, ExoPlayerActivity.class)
                    .putExtra("player_type", "single")
                    .putExtra("video_name", item.name)
                    .putExtra("video_url", item.streamId);
        } else {
            intent = new Intent(activity, DetailsMovieActivity.class)
                    .putExtra("stream_id", item.streamId)
                    .putExtra("stream_name", item.name)
                    .putExtra("stream_icon", item.streamIcon)
                    .putExtra("stream_rating", item.rating);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCategorySelected(int position) {
        activity.selectCategory(position);
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void onEnd(String status, ArrayList items) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if ("1".equals(status) && !items.isEmpty()) {
            activity.movies.addAll(items);
            MovieActivity.setupAdapter(activity);
        } else {
            MovieActivity.updateEmptyState(activity);
        }
    }

    @Override
    public void onFilterChanged() {
        activity.pageNumber = 1;
        activity.loadMovies();
    }
}
