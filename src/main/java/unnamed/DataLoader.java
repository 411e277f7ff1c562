/*
 * Keeps one SharedPreferences file and, in its list role, fills that file from the panel's
 * player_api.php and reads it back as app items. The two-argument constructor picks the file: kind
 * 1 opens the com.google.android.gms.appid store and wipes it when its no-backup marker is first
 * created, while any other kind opens the app's own store. execute() downloads one type's
 * categories and streams on a background executor, writes them as JSON strings plus a count, and
 * reports to the listener on the main thread. The getters reparse those stored strings on every
 * call and build CategoryItem, LiveStreamItem, MovieItem or SeriesItem objects from them. Most
 * getters catch every exception and return what they had gathered so far, so a missing key gives
 * an empty list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DataLoader {

    

    /**
     * Set once by whichever constructor runs. Every read and write below goes through it,
     * including the json_* and *_size_all keys written by download().
     */
    public final SharedPreferences prefs;

    /**
     * Selects the preference file by i. A value of 1 opens the app-id store with its one-time
     * reset. Any other value opens the app's own store; the list constructor always passes 0.
     */
    public DataLoader(Context context, int i) {
        switch (i) {

            case 1:
                this.prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                // The marker lives in the no-backup directory, so it is absent on a fresh install
                // or after a restore even when the preference file itself came back. createNewFile
                // returns true only for the call that actually creates it, so the wipe runs at
                // most once per marker.
                File firebasePrefsDir = context.getNoBackupFilesDir();
                File file = new File(firebasePrefsDir, "com.google.android.gms.appid-no-backup");
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {
                            boolean empty;
                            // Reads under the same monitor that clearAll takes, so this check and
                            // a clear on the same instance don't interleave.
                            synchronized (this) {
                                empty = prefs.getAll().isEmpty();
                            }
                            if (!empty) {
                                clearAll();
                            }
                        }
                    } catch (IOException e) {
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            e.getMessage();
                        }
                    }
                }
                break;

            default:
                // Uses the application context, so the store is the same file whatever context the
                // caller passed.
                this.prefs = context.getApplicationContext().getSharedPreferences("APPLICATION_ID_js_lantevik", Context.MODE_PRIVATE);
                break;
        }
    }

    /**
     * The list download role: type 0 live, 1 movies, 2 series of the signed-in Xtream account.
     * execute() fetches the type's categories and streams from the panel (player_api.php) in the
     * background and stores them as json_*_cat / json_* with their count (*_size_all), which the
     * getters above read. The listener hears onStart, then the status on the main thread: "1"
     * stored, "3" the panel's refusal with its message, "0" no answer. The listener is a
     * LoadListener, AddResultListener, SeriesAddListener, or a Runnable that runs once the list is
     * stored.
     */
    public Object listener;
    public int type;
    public Context context;

    /**
     * Always opens the app's own store through kind 0. It keeps the application context rather
     * than the caller's, because the background download uses it after execute() returns.
     */
    public DataLoader(Context context, Object listener, int type) {
        this(context, 0);
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.type = type;
    }

    /**
     * onStart fires synchronously on the calling thread before the work is queued. listener is
     * read once into callback, so replacing the field mid-download doesn't change who hears the
     * result. A LoadStartListener hears only onStart, because none of the end branches matches it.
     */
    public void execute() {
        Object callback = listener;
        if (callback instanceof LoadListener) ((LoadListener) callback).onStart();
        else if (callback instanceof AddResultListener) ((AddResultListener) callback).onStart();
        else if (callback instanceof LoadStartListener) ((LoadStartListener) callback).onStart();
        // Bound to the main looper, so the result is delivered on the UI thread whichever thread
        // called execute().
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        androidx.nemosofts.TaskExecutor.executor.execute(() -> {
            // download() returns a two-element array of status then message, for example {"3",
            // panel message} or {"0", ""}.
            String[] result = download();
            handler.post(() -> {
                if (callback instanceof LoadListener) ((LoadListener) callback).onEnd(result[0], result[1]);
                else if (callback instanceof AddResultListener) ((AddResultListener) callback).onAddResult(result[0], result[1]);
                else if (callback instanceof SeriesAddListener) ((SeriesAddListener) callback).onSeriesAdded(result[0], result[1]);
                else if (callback instanceof Runnable && result[0].equals("1")) ((Runnable) callback).run();
            });
        });
    }

    /**
     * names holds, in order: the category action, the stream action, the category key, the stream
     * key and the count key. Any type other than 0 or 1 takes the series set, so both 2 and 7
     * download series.
     */
    private String[] download() {
        String[] names = type == 0 ? new String[]{"get_live_categories", "get_live_streams", "json_live_cat", "json_live", "live_size_all"}
                : type == 1 ? new String[]{"get_vod_categories", "get_vod_streams", "json_movie_cat", "json_movie", "movie_size_all"}
                : new String[]{"get_series_categories", "get_series", "json_series_cat", "json_series", "series_size_all"};
        PrefManager session = new PrefManager(context, 20);
        String url = session.getServerUrl("player_api.php");
        try {
            // One params object serves both requests. The second put replaces the action, so the
            // login fields go with both calls.
            RequestParams params = Globals.buildLoginParams(session.getUserName(), session.getPass());
            params.put("action", names[0]);
            // Both requests complete before anything is parsed or saved, so an exception from
            // either lands in the outer catch with the stored lists unchanged.
            String categories = Globals.post(url, params);
            params.put("action", names[1]);
            String streams = Globals.post(url, params);
            JSONArray categoryList;
            JSONArray streamList;
            try {
                categoryList = new JSONArray(categories);
                streamList = new JSONArray(streams);
            } catch (Exception e) {
                // Not a list: the panel refused the account (user_info with its message).
                JSONObject info = new JSONObject(streams).optJSONObject("user_info");
                return info != null ? new String[]{"3", info.optString("message")} : new String[]{"0", ""};
            }
            // commit() writes synchronously on this background thread before "1" is posted. The
            // count is the number of streams, so a list of 250 entries stores 250 under, for
            // example, live_size_all.
            prefs.edit()
                    .putString(names[2], categoryList.toString())
                    .putString(names[3], streamList.toString())
                    .putInt(names[4], streamList.length())
                    .commit();
            return new String[]{"1", ""};
        } catch (Exception e) {
            return new String[]{"0", ""};
        }
    }

    /**
     * Removes every key in this preference file, not only the list keys, and commits synchronously
     * under the instance monitor.
     */
    public synchronized void clearAll() {
        prefs.edit().clear().commit();
    }

    

    /**
     * apply() updates the in-memory values at once and writes to disk in the background.
     * Exceptions are dropped, and a null value fails on unboxing inside the try, so nothing is
     * saved.
     */
    public void saveBoolean(String key, Boolean value) {
        try {
            prefs.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
        }
    }

    public void saveInt(String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Exception e) {
        }
    }

    /**
     * On Android, putString with a null value removes the key, so a later getString returns its
     * default.
     */
    public void saveString(String key, String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Exception e) {
        }
    }

    /**
     * The null strings remove the JSON keys, so every list getter then finds no data and returns
     * empty, while the counts are stored as 0 rather than removed. json_playlist is not touched.
     */
    public void clearCachedLists() {
        try {
            prefs.edit()
                .putInt("live_size_all", 0)
                .putString("json_live", null)
                .putString("json_live_cat", null)
                .putInt("movie_size_all", 0)
                .putString("json_movie", null)
                .putString("json_movie_cat", null)
                .putInt("series_size_all", 0)
                .putString("json_series", null)
                .putString("json_series_cat", null)
                .apply();
        } catch (Exception e) {
        }
    }

    

    /**
     * Returns false when the key is absent, or when it holds another type and getBoolean throws
     * ClassCastException.
     */
    public Boolean getBoolean(String key) {
        try {
            return prefs.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An absent key yields defaultValue. If reading throws, for example because the key holds a
     * non-string, defaultValue is ignored: update_date yields "" and every other key yields null.
     */
    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
            return key.equals("update_date") ? "" : null;
        }
    }

    /**
     * orderKey is itself a comma-separated list of category ids, not a preference key. For
     * example, "5, 2,x" with stored ids 2, 5 and 9 gives 5, 2, then 9. A null or empty orderKey
     * returns the categories in stored order.
     */
    public List getOrderedCategories(String categoryKey, String orderKey) {
        if (orderKey == null || orderKey.isEmpty()) {
            return getCategories(categoryKey);
        }

        // Parse category order
        ArrayList<Integer> orderedCategories = new ArrayList<>();
        // Tokens that aren't integers are skipped and spaces are trimmed. "07" parses to 7 and
        // later matches only the id "7", because ids are compared as String.valueOf of the number.
        String[] orderIds = orderKey.split(",");
        for (String orderId : orderIds) {
            try {
                orderedCategories.add(Integer.parseInt(orderId.trim()));
            } catch (NumberFormatException e) {
            }
        }

        // Load categories from JSON
        String jsonStr = getString(categoryKey, null);
        // Without stored categories the result is empty, whatever order was given.
        if (jsonStr == null) {
            return Collections.emptyList();
        }

        try {
            // If a category_id repeats, the last name wins. A missing field anywhere throws, and
            // the whole method returns empty rather than a partial list.
            HashMap<String, CategoryItem> categoryMap = new HashMap<>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String id = json.getString("category_id");
                String name = json.getString("category_name");
                categoryMap.put(id, new CategoryItem(id, name));
            }

            // Apply ordering to categories
            return orderByIds(orderedCategories, categoryMap);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Puts the listed ids first, in the given order, skipping ids that have no category. Every
     * other category follows in HashMap iteration order, which need not match the stored JSON
     * order.
     */
    public static ArrayList<CategoryItem> orderByIds(ArrayList<Integer> orderedCategories, HashMap<String, CategoryItem> categoryMap) {
        ArrayList<CategoryItem> result = new ArrayList<>();
        Set<String> addedIds = new HashSet<>();

        for (Integer id : orderedCategories) {
            String idStr = String.valueOf(id);
            CategoryItem category = categoryMap.get(idStr);
            if (category != null) {
                result.add(category);
                addedIds.add(idStr);
            }
        }

        for (Map.Entry<String, CategoryItem> entry : categoryMap.entrySet()) {
            if (!addedIds.contains(entry.getKey())) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * type 4 keeps entries whose url passes isStreamUrl, and any other type keeps the rest. Each
     * kept entry adds its own group with an empty id, so a group with three entries appears three
     * times. An entry missing url or group ends the scan but keeps the groups added before it.
     */
    public ArrayList getPlaylistGroups(int type) {

        ArrayList groups = new ArrayList<>();
        try {
            String json = getString("json_playlist", null);
            if (json != null) {
                final JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (type == 4) {
                        String url = jsonObject.getString("url");
                        if (DataLoader.isStreamUrl(url)) {
                            final String grpName = jsonObject.getString("group");
                            groups.add(new CategoryItem("", grpName));
                        }
                    }else {
                        String url = jsonObject.getString("url");
                        if (!DataLoader.isStreamUrl(url)) {
                            final String grpName = jsonObject.getString("group");
                            groups.add(new CategoryItem("", grpName));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return groups;
    }

    /**
     * false when the flag was never saved, through getBoolean's default.
     */
    public boolean isCategoriesOrdered() {
        return getBoolean("is_categories_order");
    }

    /**
     * Returns one category per distinct category_id among live items with tv_archive equal to 1,
     * in first-seen order. Each new id rescans json_live_cat through getCategory, and a null is
     * added when that id isn't found there. A missing field in any item ends the scan with what
     * was gathered.
     */
    public ArrayList getArchiveCategories() {
        ArrayList categories = new ArrayList<>();

        try {
            String json = getString("json_live", null);
            if (json != null) {

                JSONArray jsonArray = new JSONArray(json);
                Set seenIds = new HashSet<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    // Filter for tv_archive items and ensure category is unique
                    if (item.getInt("tv_archive") == 1 && !seenIds.contains(item.getString("category_id"))) {
                        seenIds.add((item.getString("category_id")));
                        categories.add(getCategory(item.getString("category_id")));
                    }
                }
            }
        } catch (Exception e) {
        }
        return categories;
    }

    /**
     * Looks only in the live categories and returns the first match. Returns null for a null or
     * empty id, missing data, no match or a parse error.
     */
    public  CategoryItem getCategory(String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) return null;

        try {
            String json = getString("json_live_cat", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getString("category_id").equals(categoryId)) {
                        String catId = item.getString("category_id");
                        String catName = item.getString("category_name");
                        return new CategoryItem(catId, catName);
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * name, stream_id and stream_icon are read before stream_type is checked, so an item of any
     * type that lacks one of them ends the scan. Radio items get an empty category id.
     */
    public ArrayList getRadioStreams() {
        ArrayList radioStreamsList = new ArrayList<>();
        try {
            String json = getString("json_live", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    String name = item.getString("name");
                    String streamId = item.getString("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    String categoryId = "";
                    LiveStreamItem radioItem = new LiveStreamItem(name, streamId, streamIcon, categoryId);

                    if (item.getString("stream_type").equals("radio_streams")) {
                        radioStreamsList.add(radioItem);
                    }
                }
            }

        } catch (Exception e) {
        }
        return radioStreamsList;

    }

    /**
     * Keeps playlist entries whose url passes isStreamUrl. The entry's playlistName goes in the
     * first LiveStreamItem slot and its url in the second, the slots that json_live items fill
     * with name and stream_id. A missing logo becomes the text "null", and a missing group becomes
     * "Default group".
     */
    public  ArrayList getStreamPlaylists() {

        ArrayList streamPlaylists = new ArrayList<>();
        try {
            String json = getString("json_playlist", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);

                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String streamUrl = jsonObject.getString("url");
                    if (DataLoader.isStreamUrl(streamUrl)) {
                        String streamId = jsonObject.optString("playlistName", "Default Name");
                        String streamIcon = jsonObject.optString("logo", "null");
                        String categoryId = jsonObject.optString("group", "Default group");
                        String name = jsonObject.getString("url");
                        streamPlaylists.add(new LiveStreamItem(streamId, name, streamIcon, categoryId));
                    }
                }
            }

        } catch (Exception e) {
        }
        return streamPlaylists;
    }

    // Method to get live streams by category
    public  ArrayList getLiveStreamsByCategory(String categoryId) {
        // Both "live" and "created_live" items match, provided category_id equals the argument
        // exactly. The built items carry an empty category id.
        ArrayList liveStreams = new ArrayList<>();
        // Return empty list if categoryId is invalid
        if (categoryId == null || categoryId.isEmpty()) return liveStreams;

        try {
            String json = getString("json_live", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String name = item.getString("name");
                    String streamId = item.getString("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    String catId = "";
                    LiveStreamItem channel = new LiveStreamItem(name, streamId, streamIcon, catId);
                    if (item.getString("category_id").equals(categoryId) && item.getString("stream_type").equals("live")) {
                        liveStreams.add(channel);
                    }else if (item.getString("category_id").equals(categoryId) && item.getString("stream_type").equals("created_live")) {
                    liveStreams.add(channel);
                    }
                }
            }
        } catch (Exception e) {
        }
        return liveStreams;
    }

    // Method to get all live streams, skipping filtered names
    public ArrayList getFilteredLiveStreams() {
        // Covers every category. Names flagged by Globals.isRestricted are skipped before any
        // other field is read, so a skipped item needs only a name.
        ArrayList liveStreams = new ArrayList<>();

        try {
            String json = getString("json_live", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    String name = item.getString("name");
                    if (Globals.isRestricted(name)) {
                        continue; // Skip adding this item to the new list
                    }

                    String streamId = item.getString("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    String categoryId = "";
                    LiveStreamItem channel = new LiveStreamItem(name, streamId, streamIcon, categoryId);

                    if (item.getString("stream_type").equals("live")) {
                        liveStreams.add(channel);
                    } else if (item.getString("stream_type").equals("created_live")) {
                        liveStreams.add(channel);
                    }
                }
            }
        } catch (Exception e) {
        }
        return liveStreams;
    }

    public ArrayList getArchiveLiveStreams(String categoryId) {
        // Unlike getLiveStreamsByCategory, only "live" items qualify, and only those with
        // tv_archive equal to 1.
        ArrayList liveStreams = new ArrayList<>();
        // Return empty list if categoryId is invalid
        if (categoryId == null || categoryId.isEmpty()) return liveStreams;

        try {
            String json = getString("json_live", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    String name = item.getString("name");
                    String streamId = item.getString("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    String catId = "";
                    LiveStreamItem channel = new LiveStreamItem(name, streamId, streamIcon, catId);

                    if ((item.getInt("tv_archive") == 1) && item.getString("category_id").equals(categoryId) && item.getString("stream_type").equals("live")) {
                        liveStreams.add(channel);
                    }
                }
            }
        } catch (Exception e) {
        }
        return liveStreams;
    }
    /**
     * The total number of live streams stored by the last download, before any filtering. It is 0
     * if no download has happened or clearCachedLists ran.
     */
    public int getLiveSize() {
        try {
            return prefs.getInt("live_size_all", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    // Helper method to search live streams based on a search query
    public ArrayList searchLiveStreams(String query) {
        // Queries shorter than two characters return empty. The upper-case test catches names
        // whose lower-case form differs from the query's: "STRASSE" lower-cases to "strasse",
        // which lacks "straße", but "straße" upper-cases to "STRASSE", which matches. Only "live"
        // items are returned.
        ArrayList liveStreams = new ArrayList<>();

        // Return empty list if query is invalid
        if (query == null || query.isEmpty() || query.equals(" ") || query.length() == 1)
            return liveStreams;

        try {
            String json = getString("json_live", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String name = item.getString("name");
                    String streamId = item.getString("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    String catId = "";
                    LiveStreamItem channel = new LiveStreamItem(name, streamId, streamIcon, catId);
                    if ((name.toLowerCase().contains(query.toLowerCase()) || name.toUpperCase().contains(query.toUpperCase())) && item.getString("stream_type").equals("live")) {
                        liveStreams.add(channel);
                    }
                }
            }
        } catch (Exception e) {
        }
        return liveStreams;
    }

    // Method to get movies by category
    public ArrayList getMoviesByCategory(String categoryId) {
        // Each MovieItem keeps its own category_id and gets an empty imdb id. An item lacking a
        // rating ends the scan.
        ArrayList categoryMovies = new ArrayList<>();
        // Return empty list if categoryId is invalid
        if (categoryId == null || categoryId.isEmpty()) return categoryMovies;

        try {
            String json = getString("json_movie", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    String name = item.getString("name");
                    String streamId = item.getString("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    String rating = item.getString("rating");
                    String catId = item.getString("category_id");
                    String imdbId = "";
                    MovieItem movie = new MovieItem(name, streamId, streamIcon, rating, imdbId, catId);
                    if (item.getString("category_id").equals(categoryId)) {
                        categoryMovies.add(movie);
                    }
                }
            }
        } catch (Exception e) {
        }
        return categoryMovies;
    }

    /**
     * Keeps the playlist entries that fail isStreamUrl. The url goes in the stream-id slot, and
     * rating and imdb id are empty.
     */
    public  ArrayList getPlaylistMovies() {
        ArrayList streamPlaylists = new ArrayList<>();
        try {
            String json = getString("json_playlist", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);

                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String streamUrl = jsonObject.getString("url");
                    if (!DataLoader.isStreamUrl(streamUrl)) {
                        String name = jsonObject.optString("playlistName", "Default Name");
                        String streamIcon = jsonObject.optString("logo", "null");
                        String categoryId = jsonObject.optString("group", "Default group");
                        String url = jsonObject.getString("url");
                        streamPlaylists.add(new MovieItem(name, url, streamIcon, "", "", categoryId));
                    }
                }
            }

        } catch (Exception e) {
        }
        return streamPlaylists;
    }

    // Method to get all movies
    public ArrayList getAllMovies() {
        // Covers every category in stored order, skipping names flagged by Globals.isRestricted.
        ArrayList streamAllMovies = new ArrayList<>();
        try {
            String json = getString("json_movie", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    String name = item.getString("name");
                    if (Globals.isRestricted(name)) {
                        continue; // Skip adding this item to the new list
                    }
                    String streamId = item.getString("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    String rating = item.getString("rating");
                    String catId = item.getString("category_id");
                    String imdbId = "";
                    MovieItem movie = new MovieItem(name, streamId, streamIcon, rating, imdbId, catId);
                    streamAllMovies.add(movie);
                }
            }
        } catch (Exception e) {
        }
        return streamAllMovies;
    }

    

    // Helper method to search movie streams based on a search query
    public ArrayList searchMovies(String query) {
        // Matches names case-insensitively, using the same two-way test as searchLiveStreams.
        // Queries under two characters return empty, and results keep the stored order.
        ArrayList streamMoviesSearch = new ArrayList<>();

        // Return empty list if query is invalid
        if (query == null || query.isEmpty() || query.equals(" ") || query.length() == 1)
            return streamMoviesSearch;

        try {
            String json = getString("json_movie", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getString("name").toLowerCase().contains(query.toLowerCase()) || item.getString("name").toUpperCase().contains(query.toUpperCase())) {

                        String name = item.getString("name");
                        String streamId = item.getString("stream_id");
                        String streamIcon = item.getString("stream_icon");
                        String rating = item.getString("rating");
                        String catId = item.getString("category_id");
                        String imdbId = "";
                        MovieItem movie = new MovieItem(name, streamId, streamIcon, rating, imdbId, catId);

                        streamMoviesSearch.add(movie);

                    }
                }
            }
        } catch (Exception e) {
        }
        return streamMoviesSearch;
    }

    /**
     * Movie count from the last download, or 0 if there was none.
     */
    public int getMovieSize() {
        try {
            return prefs.getInt("movie_size_all", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    // Method to get series by category
    public ArrayList getSeriesByCategory(String categoryId) {
        // Series items are keyed by series_id and use cover as their image. An item missing either
        // field ends the scan, keeping the earlier matches.
        ArrayList seriesCategory = new ArrayList<>();

        // Return empty list if categoryId is invalid
        if (categoryId == null || categoryId.isEmpty()) return seriesCategory;

        try {
            String json = getString("json_series", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // Create a new SeriesItem object
                    String name = item.getString("name");
                    String seriesId = item.getString("series_id");
                    String cover = item.getString("cover");
                    String rating = item.getString("rating");
                    String catId = item.getString("category_id");
                    SeriesItem series = new SeriesItem(name, seriesId, cover, rating, catId);
                    // Add to list if matching category ID
                    if (item.getString("category_id").equals(categoryId)) {
                        seriesCategory.add(series);
                    }
                }
            }
        } catch (Exception e) {
        }
        return seriesCategory;
    }

    // Method to get all series
    public ArrayList getAllSeries() {
        // Every series in stored order, except names flagged by Globals.isRestricted.
        ArrayList streamAllSeries = new ArrayList<>();
        try {
            String json = getString("json_series", null);
            if (json != null) {

                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    String name = item.getString("name");
                    if (Globals.isRestricted(name)) {

                        continue; // Skip adding this item to the new list
                    }
                    String seriesId = item.getString("series_id");
                    String cover = item.getString("cover");
                    String rating = item.getString("rating");
                    String catId = item.getString("category_id");
                    SeriesItem series = new SeriesItem(name, seriesId, cover, rating, catId);
                    streamAllSeries.add(series);
                }
            }
        } catch (Exception e) {
        }
        return streamAllSeries;
    }

    // Helper method to search series streams based on a search query
    public ArrayList searchSeries(String query) {
        // Same matching rules as searchMovies, applied to series names.
        ArrayList streamSeriesSearch = new ArrayList<>();

        // Return empty list if query is invalid
        if (query == null || query.isEmpty() || query.equals(" ") || query.length() == 1)
            return streamSeriesSearch;

        try {
            String json = getString("json_series", null);
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                // Loop through JSONArray to find matching name
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getString("name").toLowerCase().contains(query.toLowerCase()) || item.getString("name").toUpperCase().contains(query.toUpperCase())) {
                        // Create a new SeriesItem object
                        String name = item.getString("name");
                        String seriesId = item.getString("series_id");
                        String cover = item.getString("cover");
                        String rating = item.getString("rating");
                        String catId = item.getString("category_id");
                        SeriesItem series = new SeriesItem(name, seriesId, cover, rating, catId);

                        streamSeriesSearch.add(series);

                    }
                }
            }
        } catch (Exception e) {
        }
        return streamSeriesSearch;
    }

    /**
     * Series count from the last download, or 0 if there was none.
     */
    public int getSeriesSize() {
        try {
            return prefs.getInt("series_size_all", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    

    /**
     * typesKey is the preference key of a category JSON array, such as json_live_cat. Categories
     * come back in stored order. An entry missing a field ends the scan, keeping the categories
     * before it.
     */
    public ArrayList getCategories(String typesKey) {
        ArrayList predictionsList = new ArrayList<>();

        try {
            String json = getString(typesKey, null);
            if (json == null) return predictionsList;

            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);//getting json object from current index

                String catId = jsonObject.getString("category_id");
                String catName = jsonObject.getString("category_name");
                CategoryItem category = new CategoryItem(catId, catName);

                predictionsList.add(category);
            }
        } catch (Exception e) {
        }
        return predictionsList;
    }

    

    public static boolean isStreamUrl(String url) {
        // Convert URL to lowercase once
        String lowerCaseUrl = url.toLowerCase();

        // Check if the URL contains any of the stream indicators
        return lowerCaseUrl.contains(".ts") || lowerCaseUrl.contains("/ts") ||
               lowerCaseUrl.contains(".ts?token") || lowerCaseUrl.contains(".m3u8") ||
               lowerCaseUrl.contains("/m3u8") || lowerCaseUrl.contains(".m3u8?") ||
               lowerCaseUrl.contains(".m3u8?token") || lowerCaseUrl.contains(".mpd")
                || lowerCaseUrl.contains("/mpd") ;
    }

    /**
     * Categories listed in reverse order (general settings); off when never saved.
     */
    public boolean isCategoryReverse() {
        return getBoolean("is_cat_reverse");
    }
}
