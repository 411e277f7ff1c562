package unnamed;

import android.content.Intent;
import android.view.View;

import com.irontvpro.app.R;

import java.util.ArrayList;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.MovieActivity;

/**
 * MovieActivity's callback; kind picks the load it hears. 0 (the categories, CategoryLoader): the
 * category list is built (on an account page after favourites, recently watched and recently
 * added) and the category asked for (cat_id) or the first loaded one is chosen; kind 0 also hears
 * a category choice (CategoryAdapter), a poster click (PosterAdapter: the movie's details, or
 * a playlist entry plays) and the sort dialog (the list loads again). 1 (a page, OnlineLoader or
 * LiveViewLoader): its movies are shown, or the empty view.
 */
public final class MovieCallback implements ItemClickCallback, CategoryCallback, LoadStartListener,
        LoadResultListener, OnFilterListener {
    /**
     * The screen every callback acts on; all its lists, views and loaders are read through it.
     */
    public final MovieActivity target;
    public final int kind;

    public MovieCallback(MovieActivity target) {
        // Kind 0 is the category callback, the one the sort dialog and the category adapter are
        // given.
        this(target, 0);
    }

    public MovieCallback(MovieActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        MovieActivity activity = target;
        // position indexes act.movies, whose entries must all be MovieItem; a ClassCastException
        // follows otherwise.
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
        target.selectCategory(position);
    }

    @Override
    public void onStart() {
        // A category load blocks the screen with the dialog; a page load uses the inline bar and
        // hides the empty view until its result comes.
        if (kind == 0) {
            target.progressDialog.show();
            return;
        }
        target.progressBar.setVisibility(View.VISIBLE);
        target.emptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void onEnd(String status, ArrayList items) {
        MovieActivity act = target;
        // A result that arrives after the screen started finishing is dropped; no dialog, list or
        // adapter of the closing screen is touched.
        if (act.isFinishing()) {
            return;
        }
        if (kind == 0) {
            // Dismissed before the status check, so the dialog closes on a failed or empty load
            // too.
            act.progressDialog.dismiss();
            // Only status "1" with at least one category counts; otherwise the earlier category
            // list is left as it was.
            if (!"1".equals(status) || items.isEmpty()) {
                MovieActivity.updateEmptyState(act);
                return;
            }
            boolean playlist = act.pageType.equals("playlist");
            // Cleared before the fixed rows go in, so a second load does not repeat them.
            act.categories.clear();
            if (!playlist) {
                // The three fixed rows (ids "01" to "03") take positions 0 to 2 on every page but
                // a playlist page.
                act.categories.add(new CategoryItem("01", act.getString(R.string.favourite)));
                act.categories.add(new CategoryItem("02", act.getString(R.string.recently)));
                act.categories.add(new CategoryItem("03", act.getString(R.string.recently_add)));
            }
            act.categories.addAll(items);
            // The first loaded category: 0 on a playlist page, 3 (after the fixed ones) otherwise.
            int selected = playlist ? 0 : 3;
            // Runs only off a playlist page; the last match wins, and with no match selected stays
            // 3. Example: 3 fixed rows plus 5 loaded ones make 8; a cat_id found at index 5
            // selects 5.
            for (int i = 0; i < act.categories.size() && !playlist; i++) {
                if (act.categories.get(i).id.equals(act.categoryId)) {
                    selected = i;
                }
            }
            // Rebuilt on every load with this callback, so a category tap reaches
            // onCategorySelected.
            act.categoryAdapter = new CategoryAdapter(act, act.categories, this);
            act.categoryRecycler.setAdapter(act.categoryAdapter);
            act.selectCategory(selected);
            return;
        }
        act.progressBar.setVisibility(View.GONE);
        if ("1".equals(status) && !items.isEmpty()) {
            // Appended to act.movies; nothing here clears the list first.
            act.movies.addAll(items);
            MovieActivity.setupAdapter(act);
        } else {
            MovieActivity.updateEmptyState(act);
        }
    }

    @Override
    public void onFilterChanged() {
        // Back to page 1 before the reload, so the new order is shown from its first page.
        target.pageNumber = 1;
        target.loadMovies();
    }
}
