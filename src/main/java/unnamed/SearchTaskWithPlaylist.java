package unnamed;

import java.util.ArrayList;

import lantevik.streambox.activity.SearchActivity;

/**
 * Searches the downloaded lists (DataLoader) by name for SearchActivity: its page "Live" or
 * "Movie" picks the panel's live channels or movies, playlist true the M3U playlist's entries. The
 * callback hears onStart (LoadStartListener) and the status ("1" found, "0" none) with the items.
 */
public final class SearchTaskWithPlaylist extends BackgroundTask {
    public final SearchActivity activity;
    public final boolean playlist;
    public final String query;
    public final LoadResultListener callback;
    public final ArrayList results = new ArrayList();

    public SearchTaskWithPlaylist(SearchActivity activity, boolean playlist, String query, LoadResultListener callback) {
        // The playlist branch and the name comparison below rely on DataLoader's lists, whose
        // element types are fixed by page.
        super(0);
        this.activity = activity;
        this.playlist = playlist;
        this.query = query;
        this.callback = callback;
        if (callback instanceof DeviceUserCallback) {
            // Movie results (DeviceUserCallback 25) are shown as cards.
            ((DeviceUserCallback) callback).results = new SearchResultCallback(activity, 2);
        }
    }

    @Override
    public void onPreExecute() {
        ((LoadStartListener) callback).onStart();
    }

    @Override
    public Object doInBackground() {
        DataLoader lists = new DataLoader(activity, 0);
        // Any page not starting with "Live" searches movies.
        boolean live = activity.page.startsWith("Live");
        if (!playlist) {
            results.addAll(live ? lists.searchLiveStreams(query) : lists.searchMovies(query));
        } else if (query != null && query.trim().length() > 1) {
            // Playlist entries keep their title in the first field for both kinds.
            String q = query.toLowerCase();
            for (Object o : live ? lists.getStreamPlaylists() : lists.getPlaylistMovies()) {
                String name = live ? ((LiveStreamItem) o).name : ((MovieItem) o).name;
                if (name != null && name.toLowerCase().contains(q)) {
                    results.add(o);
                }
            }
        }
        // results is filled here off the main thread and read in onPostExecute only after this
        // returns.
        return results.isEmpty() ? "0" : "1";
    }

    @Override
    public void onPostExecute(Object result) {
        // The same list instance reaches the callback, which copies it into its own items.
        callback.onEnd((String) result, results);
    }
}
