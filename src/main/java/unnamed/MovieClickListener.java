package unnamed;

import android.content.Intent;
import android.view.View;

import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SearchActivity;

/**
 * Merged click listener of the movie lists; kind picks the action on target. MovieActivity: 0 the
 * sort dialog, 1 search (SearchActivity, the playlist's entries on a playlist page), 2 next page,
 * 3 previous page, 4 back. MovieListFragment: 0 load more, 1 download the list (then show it).
 */
public final class MovieClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MovieClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // For the fragment both kinds load the data; only kind 0 also swaps the button for its
        // spinner.
        if (target instanceof MovieListFragment) {
            MovieListFragment fragment = (MovieListFragment) target;
            if (kind == 0) {
                // The button stays hidden while the load runs, with the spinner in its place.
                fragment.loadMoreButton.setVisibility(View.GONE);
                fragment.loadMoreProgress.setVisibility(View.VISIBLE);
            }
            fragment.loadData();
            return;
        }
        MovieActivity act = (MovieActivity) target;
        switch (kind) {
            case 0:
                // The kind 0 MovieCallback hears the saved order (onFilterChanged) and reloads
                // from page 1.
                Dialogs.showFilterDialog(act, 2, new MovieCallback(act));
                break;
            case 1:
                act.startActivity(new Intent(act, SearchActivity.class)
                        .putExtra("page", act.pageType.equals("playlist") ? "MoviePlaylist" : "Movie"));
                break;
            case 2:
                act.pageNumber++;
                act.loadMovies();
                // The grid returns to its top for the newly loaded page.
                act.scrollListToTop();
                break;
            case 3:
                // Only above page 1, so the page number never drops below 1.
                if (act.pageNumber > 1) {
                    act.pageNumber--;
                    act.loadMovies();
                    act.scrollListToTop();
                }
                break;
            case 4:
                act.finish();
                break;
            default:
                break;
        }
    }
}
