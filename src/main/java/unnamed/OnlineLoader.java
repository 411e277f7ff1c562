package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A page of MovieActivity's movies of the signed-in account (pageType online): categoryType 1 the
 * favourites, 2 the recently watched, 3 the recently added, else the movies of categoryId; turned
 * round when the sort dialog says so (movie_order).
 */
public final class OnlineLoader extends ContentLoader {
    public final String categoryId;
    public final int categoryType;

    public OnlineLoader(Context context, int page, String categoryId, int categoryType, Object callback) {
        super(context, page, callback);
        this.categoryId = categoryId;
        this.categoryType = categoryType;
    }

    @Override
    public List list() throws Exception {
        List all;
        // Any categoryType other than 1, 2 or 3 falls to the default branch and loads categoryId's
        // movies.
        switch (categoryType) {
            case 1:
                all = new DatabaseHelper(context).getMovieStreams("fav_movie", false);
                break;
            case 2:
                all = new DatabaseHelper(context).getMovieStreams("recent_movie", false);
                break;
            case 3:
                all = recentlyAdded("json_movie", "added");
                break;
            default:
                // categoryId is read only in this branch.
                all = new DataLoader(context, 0).getMoviesByCategory(categoryId);
                break;
        }
        // Every branch passes through the same ordering, so movie_order also turns favourites and
        // recents round.
        return ordered(all, "movie_order");
    }
}
