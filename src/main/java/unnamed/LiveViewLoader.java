/*
 * Filters the whole M3U playlist that DataLoader kind 0 provides down to the entries whose
 * categoryId equals group. The calling screen decides the list: a MovieActivity gets movie
 * entries, any other context gets channels. list() returns every match and never reads page
 * itself.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.activity.MovieActivity;

/**
 * A page of the M3U playlist's entries of one group (pageType playlist): MovieActivity's video
 * entries (MovieItem) or LiveTvActivity's channels (LiveStreamItem).
 */
public final class LiveViewLoader extends ContentLoader {
    public final String group;

    public LiveViewLoader(Context context, int page, String group, Object callback) {
        super(context, page, callback);
        this.group = group;
    }

    @Override
    public List list() {
        DataLoader lists = new DataLoader(context, 0);
        ArrayList found = new ArrayList();
        // Any context other than MovieActivity, not only LiveTvActivity, gets the channel list.
        if (context instanceof MovieActivity) {
            for (Object o : lists.getPlaylistMovies()) {
                // An entry whose categoryId is null never matches.
                if (group.equals(((MovieItem) o).categoryId)) {
                    found.add(o);
                }
            }
        } else {
            for (Object o : lists.getStreamPlaylists()) {
                if (group.equals(((LiveStreamItem) o).categoryId)) {
                    found.add(o);
                }
            }
        }
        // When no entry matches, the result is an empty list, not null.
        return found;
    }
}
