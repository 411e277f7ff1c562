package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;

import lantevik.streambox.activity.ui.VUIActivity;

/**
 * Merged home task; kind picks the job. 0: the session's login sent again when the home opens
 * (POST player_api.php with the user name and password at the server URL); DataCallback 1 hears
 * the answer (null when the server can't be reached). 1: the home's artwork: the channel logos
 * (VUIActivity.collectUniqueUrls) and the newest movie poster and series cover of the stored lists,
 * kept in the artwork preferences under the lists' date stamp, then shown on the home.
 */
public final class DeviceSignInTask extends BackgroundTask {
    public final int kind;
    public final Object target;
    public final String url;
    public final Object params;
    public ArrayList<String> logos;
    public String movie;
    public String series;

    public DeviceSignInTask(DataCallback callback, String url, RequestParams params) {
        super(0);
        this.kind = 0;
        this.target = callback;
        this.url = url;
        this.params = params;
    }

    public DeviceSignInTask(VUIActivity activity, SharedPreferences prefs, String stamp) {
        super(0);
        this.kind = 1;
        this.target = activity;
        this.url = stamp;
        this.params = prefs;
    }

    @Override
    public Object doInBackground() {
        // Kind 0: the server's raw answer, or null on any failure, which DataCallback treats as
        // unreachable.
        if (kind == 0) {
            try {
                // The server URL must end with a slash, because the path is appended directly.
                return Globals.post(url + "player_api.php", (RequestParams) params);
            } catch (Exception e) {
                return null;
            }
        }
        // Kind 1 reuses url as the date stamp and params as the artwork preferences.
        VUIActivity act = (VUIActivity) target;
        // Runs on the background thread, off the main thread.
        logos = VUIActivity.collectUniqueUrls(act);
        DataLoader store = new DataLoader(act, 0);
        // Empty string when the stored list has no usable image.
        movie = newest(store.getString("json_movie", null), "stream_icon");
        series = newest(store.getString("json_series", null), "cover");
        ((SharedPreferences) params).edit()
                .putString("stamp", url)
                .putString("live", String.join("\n", logos))
                .putString("movie", movie)
                .putString("series", series)
                .apply();
        return null;
    }

    /**
     * The last usable image URL of a stored list, "" when there is none.
     */
    private static String newest(String json, String field) {
        try {
            JSONArray list = new JSONArray(json);
            // The last entry in stored order counts as newest. The list is not sorted by time
            // here, unlike recentlyAdded.
            for (int i = list.length() - 1; i >= 0; i--) {
                String image = list.getJSONObject(i).optString(field);
                if (VUIActivity.isUsefulUrl(image)) {
                    return image;
                }
            }
        } catch (Exception e) {
            // No list stored (yet): no image.
        }
        return "";
    }

    @Override
    public void onPostExecute(Object result) {
        if (kind == 0) {
            ((DataCallback) target).onEnd((String) result);
            return;
        }
        VUIActivity act = (VUIActivity) target;
        // A finishing activity gets no UI updates; the artwork preferences are already written.
        if (!act.isFinishing()) {
            act.setupLogoMosaic(logos);
            act.loadBackground(act.movieBackground, movie);
            act.loadBackground(act.seriesBackground, series);
        }
    }
}
