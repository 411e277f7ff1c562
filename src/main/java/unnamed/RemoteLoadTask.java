/*
 * Runs one of seven loads and hands the outcome to a listener or activity. Each constructor fixes
 * the kind: a series search, EPG or catch-up listings from the player API, status,
 * app-configuration or trial calls to a remote API, or a movie's gallery images. The generic
 * fields are reused per kind, so source, callback and movieId hold different types depending on
 * the constructor. Every cast in doInBackground, onPreExecute and onPostExecute must match that
 * mapping. doInBackground returns "1" or "0" (null when a trial request fails), and onPostExecute
 * passes that string and the collected results on.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.nemosofts.utils.ThemoviedbAPI;

import com.irontvpro.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import lantevik.streambox.activity.CatchUpEpgActivity;
import lantevik.streambox.activity.GalleryActivity;
import lantevik.streambox.activity.SearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteLoadTask extends BackgroundTask {
    /**
     * 0 search, 1 EPG listings, 2 catch-up programs, 3 status request, 4 gallery images, 5 app
     * configuration (helper app_details) for the launcher, 6 trial line (get_trial, add_trial).
     */
    public final int kind;
    /**
     * For kinds 0, 1, 2 and 4 this is the loader or preferences to read from; for kinds 3, 5 and 6
     * it is the request body to post.
     */
    public final Object source;
    /**
     * The listener for kinds 0, 3, 5 and 6 and the gallery adapter for kind 4. For kinds 1 and 2
     * it holds the RequestParams instead.
     */
    public final Object callback;
    /**
     * Holds, per kind: the search query (0), the listener (1 and 2), the movie id (4), the success
     * flag read from the answer (3), the preferences (5) or the answer's entry (6).
     */
    public Object movieId;
    /**
     * A list of collected items for kinds 0, 1, 2 and 4; the server's message string for kinds 3,
     * 5 and 6.
     */
    public Serializable results;

    public RemoteLoadTask(StatusCallback statusCallback, RequestParams params) {
        super(0);
        this.kind = 3;
        // These start as "0" and "", so the callback receives those values if the answer has no
        // entries or the request fails.
        this.movieId = "0";
        this.results = "";
        this.callback = statusCallback;
        this.source = params;
    }

    /**
     * Kind 5: posts the app_details request to the admin panel and stores the configuration in
     * prefs; the listener hears onStart and the result ("1" stored).
     */
    public RemoteLoadTask(LauncherListener listener, ApiRequest request, PrefManager prefs) {
        super(0);
        this.kind = 5;
        this.results = "";
        this.callback = listener;
        this.source = request;
        this.movieId = prefs;
    }

    /**
     * Kind 6: posts a trial request (get_trial or add_trial) to the admin panel; the callback
     * hears onStart and the result ("1" when the panel gave a line) with the answer's entry.
     */
    public RemoteLoadTask(TrialCallback callback, ApiRequest request) {
        super(0);
        this.kind = 6;
        this.results = "";
        this.callback = callback;
        this.source = request;
    }

    public RemoteLoadTask(SearchActivity searchActivity, String query, SearchResultCallback callback) {
        super(0);
        this.kind = 0;
        this.results = new ArrayList();
        this.callback = callback;
        this.movieId = query;
        this.source = new DataLoader(searchActivity, 0);
    }

    /**
     * Kind 1 keeps the listener in movieId and the request in callback, the reverse of the search
     * layout.
     */
    public RemoteLoadTask(BaseActivity baseActivity, EpgListener epgListener, RequestParams params) {
        super(0);
        this.kind = 1;
        this.results = new ArrayList();
        this.movieId = epgListener;
        this.callback = params;
        this.source = new PrefManager(baseActivity, 20);
    }

    /**
     * Kind 2 is laid out like kind 1. The listener's owner must be a CatchUpEpgActivity, because
     * onPreExecute and onPostExecute cast it to one.
     */
    public RemoteLoadTask(CatchUpEpgActivity catchUpEpgActivity, ItemCallback itemCallback, RequestParams params) {
        super(0);
        this.kind = 2;
        this.results = new ArrayList();
        this.movieId = itemCallback;
        this.callback = params;
        this.source = new PrefManager(catchUpEpgActivity, 20);
    }

    /**
     * Kind 4 reads the TMDB key from the preferences built here.
     */
    public RemoteLoadTask(GalleryActivity galleryActivity, String movieId, CallbackAdapter galleryCallback) {
        super(0);
        this.kind = 4;
        this.results = new ArrayList();
        this.movieId = movieId;
        this.callback = galleryCallback;
        this.source = new PrefManager(galleryActivity, 20);
    }

    @Override
    public final String doInBackground() {
        String result;
        switch (this.kind) {
            case 0:
                try {
                    // The search results are copied, reversed and cut to at most 20. With 25
                    // matches, entries 24 down to 5 are kept.
                    ArrayList found = new ArrayList(((DataLoader) this.source).searchSeries((String) this.movieId));
                    // An empty search yields "0", and so does any exception.
                    if (!found.isEmpty()) {
                        Collections.reverse(found);
                        int count = Math.min(20, found.size());
                        for (int i = 0; i < count; i++) {
                            ((ArrayList) this.results).add((SeriesItem) found.get(i));
                        }
                        result = "1";
                    } else {
                        result = "0";
                    }
                } catch (Exception e) {
                    result = "0";
                }
                return result;
            case 1:
                try {
                    // Posts to player_api.php on the stored server. An answer without epg_listings
                    // still counts as success, with an empty list.
                    String response = Globals.post(((PrefManager) this.source).getServerUrl("player_api.php"), (RequestParams) this.callback);
                    JSONObject root = new JSONObject(response);
                    if (root.has("epg_listings")) {
                        JSONArray listings = root.getJSONArray("epg_listings");
                        for (int i = 0; i < listings.length(); i++) {
                            JSONObject item = listings.getJSONObject(i);
                            // start and end are read only so that a listing missing them throws
                            // and the load reports "0". Items added before the failure stay in
                            // results.
                            item.getString("start");
                            item.getString("end");
                            String title = item.getString("title");
                            String startTimestamp = item.getString("start_timestamp");
                            String stopTimestamp = item.getString("stop_timestamp");
                            ((ArrayList) this.results).add(new EpgItem(title, startTimestamp, stopTimestamp));
                        }
                    }
                    return "1";
                } catch (Exception e) {
                    return "0";
                }
            case 2:
                try {
                    String response = Globals.post(((PrefManager) this.source).getServerUrl("player_api.php"), (RequestParams) this.callback);
                    JSONObject root = new JSONObject(response);
                    if (root.has("epg_listings")) {
                        JSONArray listings = root.getJSONArray("epg_listings");
                        for (int i = 0; i < listings.length(); i++) {
                            JSONObject item = listings.getJSONObject(i);
                            // id is read only as a presence check; a listing without it fails the
                            // load.
                            item.getString("id");
                            String start = item.getString("start");
                            String end = item.getString("end");
                            String title = item.getString("title");
                            String startTimestamp = item.getString("start_timestamp");
                            String stopTimestamp = item.getString("stop_timestamp");
                            int hasArchive = item.getInt("has_archive");
                            // Only programs with has_archive equal to 1 are kept, so every stored
                            // CatchUpProgram carries 1 there.
                            if (item.getInt("has_archive") == 1) {
                                ((ArrayList) this.results).add(new CatchUpProgram(start, end, title, startTimestamp, stopTimestamp, hasArchive));
                            }
                        }
                    }
                    return "1";
                } catch (Exception e) {
                    return "0";
                }
            case 3:
                try {
                    // The endpoint comes from the api.url system property, with a built-in
                    // default.
                    String response = Globals.post(System.getProperty("api.url", "https://api.tvservice.example/api"), (RequestParams) this.source);
                    JSONArray entries = new JSONObject(response).getJSONArray("MYIRONTV_APP");
                    // With several entries the last one wins, because each entry overwrites
                    // movieId and results.
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        this.movieId = entry.getString("success");
                        this.results = entry.getString("MSG");
                    }
                    return "1";
                } catch (Exception e) {
                    return "0";
                }
            case 5:
                try {
                    String response = Globals.post(System.getProperty("api.url", "https://api.tvservice.example/api"), (ApiRequest) this.source);
                    JSONArray entries = new JSONObject(response).getJSONArray("MYIRONTV_APP");
                    // stored stays "0" unless at least one entry has success "1". An entry without
                    // it still sets results to its MSG but saves nothing.
                    String stored = "0";
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        this.results = entry.optString("MSG");
                        if (!"1".equals(entry.optString("success"))) {
                            continue;
                        }
                        // Each field is stored under its own name: "true"/"false" as a boolean,
                        // is_theme as a number, anything else as text; the DNS lists go to the
                        // sign-in screens' tables. is_about marks that a configuration is cached.
                        SharedPreferences.Editor editor = ((PrefManager) this.movieId).preferences.edit();
                        java.util.Iterator<String> keys = entry.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // success and MSG are response metadata and are not stored as
                            // preferences.
                            if ("success".equals(key) || "MSG".equals(key)) {
                                continue;
                            }
                            // getString runs for every key first, so for the DNS arrays this value
                            // is the array's text and goes unused.
                            String value = entry.getString(key);
                            if ("xui_dns".equals(key) || "stream_dns".equals(key)) {
                                new DatabaseHelper(((PrefManager) this.movieId).context)
                                        .saveDnsList("xui_dns".equals(key) ? "tbl_dns_xui" : "tbl_dns_stream", entry.getJSONArray(key));
                            } else if ("is_theme".equals(key)) {
                                // A non-numeric is_theme throws and ends the load with "0" before
                                // apply. None of that entry's preferences are saved, but DNS lists
                                // written earlier remain.
                                editor.putInt(key, Integer.parseInt(value));
                            } else if ("true".equals(value) || "false".equals(value)) {
                                editor.putBoolean(key, Boolean.parseBoolean(value));
                            } else {
                                editor.putString(key, value);
                            }
                        }
                        editor.putBoolean("is_about", true);
                        // apply commits every field of this entry, together with is_about, in one
                        // asynchronous write.
                        editor.apply();
                        stored = "1";
                    }
                    return stored;
                } catch (Exception e) {
                    return "0";
                }
            case 6:
                try {
                    String response = Globals.post(System.getProperty("api.url", "https://api.tvservice.example/api"), (ApiRequest) this.source);
                    // Only the first entry is read; an empty array throws.
                    JSONObject entry = new JSONObject(response).getJSONArray("MYIRONTV_APP").getJSONObject(0);
                    this.movieId = entry;
                    this.results = entry.optString("MSG");
                    return "1".equals(entry.optString("success")) ? "1" : "0";
                } catch (Exception e) {
                    Random random = Globals.random;
                    return null;
                }
            default:
                try {
                    ArrayList images = (ArrayList) this.results;
                    String id = (String) this.movieId;
                    // getString falls back to an empty key when none is stored.
                    String tmdbKey = ((PrefManager) this.source).preferences.getString("tmdb_key", "");
                    String response = "";
                    // Without an id the response stays empty, so building the JSONObject throws
                    // and the load reports "0".
                    if (id != null && tmdbKey != null) {
                        response = Globals.getWithKey(ThemoviedbAPI.getMovieImages(id), tmdbKey);
                    }
                    JSONObject root = new JSONObject(response);
                    JSONArray backdrops = root.getJSONArray("backdrops");
                    for (int i = 0; i < backdrops.length(); i++) {
                        JSONObject backdrop = backdrops.getJSONObject(i);
                        String filePath = backdrop.getString("file_path");
                        int width = backdrop.getInt("width");
                        int height = backdrop.getInt("height");
                        // WallpaperItem takes the height before the width.
                        images.add(new WallpaperItem(height, width, filePath));
                    }
                    // Backdrops come before posters. If posters are missing, the load reports "0"
                    // after backdrops were already added, and the "0" branch then ignores the
                    // list.
                    JSONArray posters = root.getJSONArray("posters");
                    for (int i = 0; i < posters.length(); i++) {
                        JSONObject poster = posters.getJSONObject(i);
                        String filePath = poster.getString("file_path");
                        int width = poster.getInt("width");
                        int height = poster.getInt("height");
                        images.add(new WallpaperItem(height, width, filePath));
                    }
                    return "1";
                } catch (Exception e) {
                    return "0";
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String str = (String) result;
        switch (this.kind) {
            case 0:
                ((SearchResultCallback) this.callback).onEnd(str, (ArrayList) this.results);
                break;
            // EPG results are delivered even when the load failed; the listener gets whatever was
            // parsed before the error.
            case 1:
                ((EpgListener) this.movieId).onEpgLoaded((ArrayList) this.results);
                break;
            case 2:
                ItemCallback itemCallback = (ItemCallback) this.movieId;
                ArrayList programs = (ArrayList) this.results;
                CatchUpEpgActivity catchUpEpgActivity = (CatchUpEpgActivity) itemCallback.owner;
                // While the activity is finishing, nothing is touched, including the dialog.
                if (!catchUpEpgActivity.isFinishing()) {
                    catchUpEpgActivity.progressDialog.dismiss();
                    // An empty result, which includes any failure, shows the empty state.
                    // Otherwise the activity's list is replaced and the channel dialog is opened.
                    if (programs.isEmpty()) {
                        catchUpEpgActivity.setEmpty(false);
                    } else {
                        if (!catchUpEpgActivity.programs.isEmpty()) {
                            catchUpEpgActivity.programs.clear();
                        }
                        catchUpEpgActivity.programs.addAll(programs);
                        new ChannelDialogLauncher(catchUpEpgActivity, 1).launch();
                    }
                }
                break;
            case 3:
                ((StatusCallback) this.callback).onEnd(str, (String) this.movieId, (String) this.results);
                break;
            case 5:
                ((LauncherListener) this.callback).onLauncherResult(str);
                break;
            case 6:
                ((TrialCallback) this.callback).onEnd(str, (String) this.results, (JSONObject) this.movieId);
                break;
            default:
                ArrayList images = (ArrayList) this.results;
                CallbackAdapter galleryCallback = (CallbackAdapter) this.callback;
                GalleryActivity galleryActivity = (GalleryActivity) galleryCallback.target;
                // Only "1" shows images. An empty success gets the no-data message, and any
                // failure gets the not-connected message.
                if (str.equals("1")) {
                    if (images.isEmpty()) {
                        galleryActivity.errorMessage = galleryActivity.getString(R.string.err_no_data_found);
                        galleryActivity.setEmpty();
                    } else {
                        // Images are appended to the wallpapers already shown, and a new adapter
                        // is set on each load.
                        galleryActivity.wallpapers.addAll(images);
                        ActivityHolder adapterWallpaper = new ActivityHolder(galleryActivity.wallpapers, new GalleryHolder(galleryActivity, 3), 6);
                        galleryActivity.recyclerView.setAdapter(adapterWallpaper);
                        galleryActivity.recyclerView.scheduleLayoutAnimation();
                        galleryActivity.setEmpty();
                    }
                    break;
                } else {
                    galleryActivity.errorMessage = galleryActivity.getString(R.string.err_server_not_connected);
                    galleryActivity.setEmpty();
                    break;
                }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.kind) {
            case 0:
                ((SearchResultCallback) this.callback).onStart();
                break;
            case 1:
                ((EpgListener) this.movieId).onStart();
                break;
            case 2:
                ((CatchUpEpgActivity) ((ItemCallback) this.movieId).owner).progressDialog.show();
                break;
            case 3:
                ((StatusCallback) this.callback).onStart();
                break;
            case 5:
                ((LauncherListener) this.callback).onStart();
                break;
            case 6:
                ((TrialCallback) this.callback).onStart();
                break;
            default:
                CallbackAdapter galleryCallback = (CallbackAdapter) this.callback;
                GalleryActivity galleryActivity = (GalleryActivity) galleryCallback.target;
                // The progress bar appears only while no wallpapers are loaded yet, so a later
                // load keeps the current grid visible.
                if (galleryActivity.wallpapers.isEmpty()) {
                    galleryActivity.emptyLayout.setVisibility(View.GONE);
                    galleryActivity.progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
