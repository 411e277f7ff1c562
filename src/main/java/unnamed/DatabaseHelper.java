/*
 * Stores the app's local data in one SQLite database: saved accounts, single stream URLs, DNS
 * lists, downloads, favourites, recent lists, filters and playback positions. The constructor
 * opens the writable database once, and the data methods all work on that shared handle. Most
 * per-user rows are scoped by userSession.getUserId(), which is read at each call, so the same
 * helper sees another user's rows after the session changes. Account fields, URLs, DNS entries and
 * icon paths pass through cipher.encrypt on write and cipher.decrypt on read. Most methods catch
 * exceptions and return an empty list, false, 0, null or "0" instead.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One SQLiteOpenHelper owns the whole schema. onCreate builds every table, and onUpgrade drops
 * them and calls onCreate again.
 */
@SuppressWarnings("unused")
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used with encrypt on writes and decrypt on reads of the same columns. Plain columns such as
     * name, stream_id, rating and temp_name bypass it, so a reader must apply decrypt only where
     * the writer applied encrypt.
     */
    public final CallbackAdapter cipher;
    /**
     * Only getUserId() is used, and it is called at every query and insert rather than cached.
     */
    public final PrefManager userSession;
    /**
     * Opened once in the constructor and shared by every data method. close() closes it, and the
     * field is final, so this helper never holds a fresh handle afterwards.
     */
    public final SQLiteDatabase database;
    /**
     * Kept for getExternalFilesDir, which getDownloads and hasDownloadedFile use to place files
     * under a temp folder.
     */
    public final Context context;

    /**
     * Projections passed to query(). Each getter reads columns by name with getColumnIndex, so any
     * column a getter reads must appear in the array it queries with.
     */
    public final String[] filterColumns = {"id", "user_id", "filter_id"};
    public final String[] liveStreamColumns = {"id", "user_id", "name", "stream_id", "stream_icon"};
    public final String[] movieStreamColumns = {"id", "user_id", "name", "stream_id", "stream_icon", "rating"};
    public final String[] seriesStreamColumns = {"id", "user_id", "name", "series_id", "cover", "rating"};
    public final String[] singleColumns = {"id", "any_name", "single_url"};
    public final String[] seekColumns = {"id", "user_id", "stream_id", "title", "seek", "seek_full"};
    public final String[] dnsColumns = {"id", "dns_title", "dns_base"};
    public final String[] downloadColumns = {"id", "user_id", "name", "stream_id", "stream_icon", "video_url", "container", "temp_name"};
    public final String[] userColumns = {"user_id", "any_name", "user_name", "user_pass", "user_url", "user_type"};
    public final String[] selectPageColumns = {"id", "select_page_id", "title", "redirect_type", "page_data"};

    /**
     * Field order matters only in that database is opened last. getWritableDatabase runs onCreate
     * on a new install, or onUpgrade when the stored version is lower, before the constructor
     * returns.
     */
    public DatabaseHelper(Context context) {
        // Version 2. Raising this number makes onUpgrade run on existing installs, and that wipes
        // every table.
        super(context, "APPLICATION_ID_vendorapp.db", null, 2);

        cipher = new CallbackAdapter(context);
        this.context = context;
        userSession = new PrefManager(context, 20);
        // This call does the file open (and any create or upgrade) synchronously, on whatever
        // thread constructs the helper.
        database = getWritableDatabase();
    }

    // -------------------- User CRUD --------------------

    public final String saveUser(UserAccount account) {
        // Returns the id of the matching or newly inserted account. The fields are run through
        // encrypt first because the columns hold ciphertext and the duplicate lookup compares
        // stored values directly. That lookup can only find a match if encrypt gives the same
        // output for the same input.
        try {
            String anyName = cipher.encrypt(account.anyName);
            String username = cipher.encrypt(account.userName);
            String password = cipher.encrypt(account.userPass);
            String url = cipher.encrypt(account.userUrl.replace(" ", "%20"));

            // A row with the same encrypted user name and URL counts as the same account. Display
            // name, password and type are then overwritten rather than duplicated.
            String existingId = findUserId(username, url);

            ContentValues values = new ContentValues();
            values.put("any_name", anyName);
            values.put("user_name", username);
            values.put("user_pass", password);
            values.put("user_url", url);
            values.put("user_type", account.userType);

            // An update keeps the row's user_id, so data keyed by that id in the other tables
            // stays attached.
            if (existingId != null) {
                database.update("users", values, "user_id=?", new String[]{existingId});
                return existingId;
            } else {
                // The id from insert is not read here. Control falls through to the query below,
                // which finds it.
                database.insert("users", null, values);
            }
        } catch (Exception e) {
        }
        // Return last inserted user_id if new
        try (Cursor cursor = database.query("users", new String[]{"user_id"}, null, null, null, null, "user_id DESC", "1")) {
            // Ordering by user_id descending with a limit of 1 gives the highest id, which is the
            // newest row under AUTOINCREMENT. If the first block threw, control also lands here,
            // so the highest existing id is returned.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("user_id"));
            }
        } catch (Exception e) {
        }
        // Reached only when the users table is empty or the query fails.
        return "0";
    }

    /**
     * Both arguments must already be in stored (encrypted) form, as saveUser passes them. Returns
     * the first matching user_id, or null when nothing matches or the query throws.
     */
    public final String findUserId(String username, String url) {
        try (Cursor cursor = database.query("users", new String[]{"user_id"}, "user_name=? AND user_url=?", new String[]{username, url}, null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("user_id"));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Lists accounts in ascending user_id order, decrypting the four text fields; user_type is
     * stored plain. An exception midway returns the accounts read so far.
     */
    public final ArrayList<UserAccount> getUsers() {
        ArrayList<UserAccount> list = new ArrayList<>();
        try (Cursor cursor = database.query("users", userColumns, null, null, null, null, "user_id ASC")) {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("user_id"));
                    String anyName = cipher.decrypt(cursor.getString(cursor.getColumnIndex("any_name")));
                    String username = cipher.decrypt(cursor.getString(cursor.getColumnIndex("user_name")));
                    String password = cipher.decrypt(cursor.getString(cursor.getColumnIndex("user_pass")));
                    String url = cipher.decrypt(cursor.getString(cursor.getColumnIndex("user_url")));
                    String type = cursor.getString(cursor.getColumnIndex("user_type"));
                    list.add(new UserAccount(id, anyName, username, password, url, type));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Deletes the user's recent lists, favourites and both seek tables, then the users row itself.
     * All deletes share one try, so an exception stops the ones after it.
     */
    public final void deleteUserData(String userId) {
        if (userId == null) return;
        try {
            database.delete("recent_live", "user_id=?", new String[]{userId});
            database.delete("fav_live", "user_id=?", new String[]{userId});
            database.delete("recent_movie", "user_id=?", new String[]{userId});
            database.delete("fav_movie", "user_id=?", new String[]{userId});
            database.delete("recent_series", "user_id=?", new String[]{userId});
            database.delete("fav_series", "user_id=?", new String[]{userId});
            database.delete("epi_seek", "user_id=?", new String[]{userId});
            database.delete("movie_seek", "user_id=?", new String[]{userId});
            database.delete("users", "user_id=?", new String[]{userId});
        } catch (Exception e) {
        }
    }

    public final void updateUserUrl(String userId, String url) {
        // A blank or whitespace-only URL leaves the stored URL unchanged.
        if (userId == null || url.trim().isEmpty()) return;
        try {
            ContentValues values = new ContentValues();
            // Stores the URL in the same %20-then-encrypt form as saveUser, so findUserId can
            // still match this account afterwards.
            values.put("user_url", cipher.encrypt(url.replace(" ", "%20")));
            database.update("users", values, "user_id=?", new String[]{userId});
        } catch (Exception e) {
        }
    }

    // -------------------- Single URL --------------------

    public final ArrayList<SingleUrlItem> getSingleUrls() {
        // Reads every saved single URL in insertion order. Both name and URL are decrypted,
        // matching addSingleUrl, which encrypts both.
        ArrayList<SingleUrlItem> list = new ArrayList<>();
        try (Cursor cursor = database.query("single", singleColumns, null, null, null, null, "id ASC")) {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String anyName = cipher.decrypt(cursor.getString(cursor.getColumnIndex("any_name")));
                    String url = cipher.decrypt(cursor.getString(cursor.getColumnIndex("single_url")));
                    list.add(new SingleUrlItem(id, anyName, url));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        return list;
    }

    // -------------------- DNS --------------------

    public final ArrayList<DnsEntry> getDnsList(String table) {
        // The table is either DNS table from onCreate, such as tbl_dns_xui or tbl_dns_stream. Rows
        // come back in id order with only the decrypted title and base; the id is not returned.
        ArrayList<DnsEntry> dnsList = new ArrayList<>();
        try (Cursor cursor = database.query(table, dnsColumns, null, null, null, null, "id ASC")) {
            if (cursor.moveToFirst()) {
                do {
                    String title = cipher.decrypt(cursor.getString(cursor.getColumnIndex("dns_title")));
                    String base = cipher.decrypt(cursor.getString(cursor.getColumnIndex("dns_base")));
                    dnsList.add(new DnsEntry(title, base));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        return dnsList;
    }

    /**
     * Replaces a DNS table's rows with the admin panel's list (dns_title, dns_base), encrypted as
     * getDnsList reads them.
     */
    public final void saveDnsList(String table, JSONArray list) throws JSONException {
        // The table is emptied before the loop, and the inserts are not in a transaction. If the
        // second of three entries lacks dns_base, the JSONException propagates and the table holds
        // only the first entry.
        database.delete(table, null, null);
        for (int i = 0; i < list.length(); i++) {
            ContentValues values = new ContentValues();
            values.put("dns_title", cipher.encrypt(list.getJSONObject(i).getString("dns_title")));
            values.put("dns_base", cipher.encrypt(list.getJSONObject(i).getString("dns_base")));
            database.insert(table, null, values);
        }
    }

    // -------------------- Downloads --------------------

    public final ArrayList<DownloadItem> getDownloads(String table) {
        // No selection is passed, so download rows of every user are returned. An empty orderBy
        // adds no ORDER BY clause.
        ArrayList<DownloadItem> downloads = new ArrayList<>();
        try (Cursor cursor = database.query(table, downloadColumns, null, null, null, null, "")) {
            if (cursor.moveToFirst()) {
                do {
                    String streamId = cursor.getString(cursor.getColumnIndex("stream_id"));
                    // Reverses insertDownload's escaping; for example, "Ocean%27s" is read back as
                    // "Ocean's".
                    String name = cursor.getString(cursor.getColumnIndex("name")).replace("%27", "'");
                    String icon = cipher.decrypt(cursor.getString(cursor.getColumnIndex("stream_icon")));
                    String iconUrl = Uri.fromFile(new File(icon)).toString();
                    String container = cursor.getString(cursor.getColumnIndex("container"));
                    String tempName = cursor.getString(cursor.getColumnIndex("temp_name"));
                    File downloadDir = context.getExternalFilesDir("");
                    // requireNonNull throws when external storage is unavailable, and the catch
                    // then returns only the items built so far. The path here carries no
                    // extension; hasDownloadedFile appends one.
                    String path = Objects.requireNonNull(downloadDir).getAbsolutePath() + File.separator + "temp/" + tempName;

                    DownloadItem item = new DownloadItem(name, streamId, iconUrl, path, container);
                    item.tempName = tempName;
                    item.tableName = table;
                    downloads.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        return downloads;
    }

    /**
     * Looks up the current user's row for the stream and checks whether
     * temp/<temp_name><extension> exists under external files. For example, temp_name "abc" and
     * ".mp4" check .../temp/abc.mp4.
     */
    public final Boolean hasDownloadedFile(String table, String streamId, String extension) {
        if (streamId == null || extension == null) return false;
        boolean exists = false;
        try {
            File downloadDir = context.getExternalFilesDir("");
            String path = Objects.requireNonNull(downloadDir).getAbsolutePath() + "/temp";
            File file = new File(path);

            try (Cursor cursor = database.query(table, downloadColumns, "user_id=" + userSession.getUserId() + " AND stream_id=?", new String[]{streamId}, null, null, null)) {
                // When several rows match, only the first returned row's temp_name is checked.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String tempName = cursor.getString(cursor.getColumnIndex("temp_name"));
                    File targetFile = new File(file, tempName + extension);
                    exists = targetFile.exists();
                }
            }
        } catch (Exception ignored) {}
        return exists;
    }

    /**
     * Records a download for the current user. temp_name is stored plain because getDownloads and
     * hasDownloadedFile build file paths from it directly.
     */
    public final void insertDownload(DownloadItem item, String table) {
        CallbackAdapter cipher = this.cipher;
        try {
            // Apostrophes are stored as %27, and getDownloads turns them back.
            String name = item.name.replace("'", "%27");
            String icon = cipher.encrypt(item.streamIcon);
            String videoUrl = cipher.encrypt(item.videoUrl);

            ContentValues values = new ContentValues();
            values.put("user_id", userSession.getUserId());
            values.put("stream_id", item.streamId);
            values.put("name", name);
            values.put("stream_icon", icon);
            values.put("video_url", videoUrl);
            values.put("container", item.container);
            values.put("temp_name", item.tempName);

            database.insert(table, null, values);
        } catch (Exception e) {
        }
    }

    // -------------------- Favorites & Recent --------------------

    public final ArrayList<LiveStreamItem> getLiveStreams(String table, boolean ascending) {
        // Lists the current user's rows in the given table. With ascending false, the highest id,
        // which is the most recently inserted row, comes first. Only the icon is decrypted; name
        // and stream_id are stored plain.
        ArrayList<LiveStreamItem> list = new ArrayList<>();
        try {
            String order = ascending ? " ASC" : " DESC";
            String selection = "user_id=" + userSession.getUserId();
            try (Cursor cursor = database.query(table, liveStreamColumns, selection, null, null, null, "id" + order)) {
                if (cursor.moveToFirst()) {
                    do {
                        String icon = cipher.decrypt(cursor.getString(cursor.getColumnIndex("stream_icon")));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String streamId = cursor.getString(cursor.getColumnIndex("stream_id"));
                        list.add(new LiveStreamItem(name, streamId, icon, ""));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Same pattern as getLiveStreams over the movie columns, adding the plain rating.
     */
    public final ArrayList<MovieItem> getMovieStreams(String table, boolean ascending) {
        ArrayList<MovieItem> list = new ArrayList<>();
        try {
            String order = ascending ? " ASC" : " DESC";
            String selection = "user_id=" + userSession.getUserId();
            try (Cursor cursor = database.query(table, movieStreamColumns, selection, null, null, null, "id" + order)) {
                if (cursor.moveToFirst()) {
                    do {
                        String icon = cipher.decrypt(cursor.getString(cursor.getColumnIndex("stream_icon")));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String streamId = cursor.getString(cursor.getColumnIndex("stream_id"));
                        String rating = cursor.getString(cursor.getColumnIndex("rating"));
                        list.add(new MovieItem(name, streamId, icon, rating, "", ""));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Same pattern again over series columns: the cover is decrypted, while series_id and rating
     * are read as stored.
     */
    public final ArrayList<SeriesItem> getSeriesStreams(String table, boolean ascending) {
        ArrayList<SeriesItem> list = new ArrayList<>();
        try {
            String order = ascending ? " ASC" : " DESC";
            String selection = "user_id=" + userSession.getUserId();
            try (Cursor cursor = database.query(table, seriesStreamColumns, selection, null, null, null, "id" + order)) {
                if (cursor.moveToFirst()) {
                    do {
                        String cover = cipher.decrypt(cursor.getString(cursor.getColumnIndex("cover")));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String seriesId = cursor.getString(cursor.getColumnIndex("series_id"));
                        String rating = cursor.getString(cursor.getColumnIndex("rating"));
                        list.add(new SeriesItem(name, seriesId, cover, rating, ""));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Trimming and de-duplication apply only when the table is recent_live; any other table name
     * just gets the insert. Deleting an existing entry before inserting moves a replayed channel
     * to the newest id.
     */
    public final void saveRecentLive(String table, LiveStreamItem channel, int limit) {
        try {
            if ("recent_live".equals(table)) {
                try (Cursor cursor = database.query("recent_live", liveStreamColumns, "user_id=" + userSession.getUserId(), null, null, null, null)) {
                    // Trimming runs once the count reaches limit, and deletes a single row (the
                    // first returned, with no ORDER BY), so the insert below leaves at most limit
                    // rows. Example: limit 20 with 20 rows deletes one and then inserts one.
                    if (cursor.getCount() >= limit) {
                        cursor.moveToFirst();
                        database.delete("recent_live", "id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                    }
                }
                // This runs after the trim, so when the channel is already present at the limit
                // both deletes fire. For example, with limit 20 and 20 rows including this
                // channel, two rows are deleted and one inserted, leaving 19.
                if (existsLiveStream("recent_live", channel.streamId)) {
                    database.delete("recent_live", "user_id=" + userSession.getUserId() + " AND stream_id=?", new String[]{channel.streamId});
                }
            }
            // Spaces in the icon become %20 before encryption, and getLiveStreams decrypts this
            // value.
            String icon = cipher.encrypt(channel.streamIcon.replace(" ", "%20"));
            ContentValues values = new ContentValues();
            values.put("user_id", userSession.getUserId());
            values.put("name", channel.name);
            values.put("stream_id", channel.streamId);
            values.put("stream_icon", icon);
            database.insert(table, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * Same trim, de-duplicate and insert order as saveRecentLive, but the trim and de-duplication
     * apply only to recent_movie. Rating is stored plain alongside the encrypted icon.
     */
    public final void saveRecentMovie(String table, MovieItem movie, int limit) {
        String streamId = movie.streamId;
        try {
            if ("recent_movie".equals(table)) {
                try (Cursor cursor = database.query("recent_movie", movieStreamColumns, "user_id=" + userSession.getUserId(), null, null, null, null)) {
                    // At the limit, one row from an unordered query is removed before inserting,
                    // so the insert below keeps the count at the limit.
                    if (cursor.getCount() >= limit) {
                        cursor.moveToFirst();
                        database.delete("recent_movie", "id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                    }
                }
                if (existsMovieStream("recent_movie", streamId)) {
                    database.delete("recent_movie", "user_id=" + userSession.getUserId() + " AND stream_id=?", new String[]{streamId});
                }
            }
            String icon = cipher.encrypt(movie.streamIcon.replace(" ", "%20"));
            ContentValues values = new ContentValues();
            values.put("user_id", userSession.getUserId());
            values.put("name", movie.name);
            values.put("stream_id", streamId);
            values.put("stream_icon", icon);
            values.put("rating", movie.rating);
            database.insert(table, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as the movie variant, matched by series_id and storing the cover encrypted.
     */
    public final void saveRecentSeries(String table, SeriesItem series, int limit) {
        String seriesId = series.seriesId;
        try {
            if ("recent_series".equals(table)) {
                try (Cursor cursor = database.query("recent_series", seriesStreamColumns, "user_id=" + userSession.getUserId(), null, null, null, null)) {
                    if (cursor.getCount() >= limit) {
                        cursor.moveToFirst();
                        database.delete("recent_series", "id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                    }
                }
                // As in the live and movie variants, only the current user's entry is removed.
                if (existsSeriesStream("recent_series", seriesId)) {
                    // Unlike the live and movie variants, the user id is bound as an argument
                    // here, not concatenated.
                    database.delete("recent_series", "user_id=? AND series_id=?", new String[]{userSession.getUserId(), seriesId});
                }
            }
            String cover = cipher.encrypt(series.cover.replace(" ", "%20"));
            ContentValues values = new ContentValues();
            values.put("user_id", userSession.getUserId());
            values.put("name", series.name);
            values.put("series_id", seriesId);
            values.put("cover", cover);
            values.put("rating", series.rating);
            database.insert(table, null, values);
        } catch (Exception e) {
        }
    }

    // -------------------- Filters --------------------

    public final Boolean isFilterSaved(String table, String filterId) {
        // There is no catch here, so query errors reach the caller; removeFilter wraps its call in
        // one.
        if (filterId == null) return false;
        String[] selectionArgs = {filterId};
        String selection = "filter_id=? AND user_id=" + userSession.getUserId();
        try (Cursor cursor = database.query(table, filterColumns, selection, selectionArgs, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * Inserts without checking for an existing row. Calling it twice for the same id stores two
     * rows, and getFilterIds then lists that id twice.
     */
    public final void insertFilter(String table, String filterId) {
        if (filterId == null) return;
        ContentValues values = new ContentValues();
        values.put("filter_id", filterId);
        values.put("user_id", userSession.getUserId());
        database.insert(table, null, values);
    }

    /**
     * Joins the current user's filter ids with commas, newest first. For example, inserting 5 and
     * then 9 gives "9,5", and no rows give "".
     */
    public final String getFilterIds(String table) {
        StringBuilder ids = new StringBuilder();
        String selection = "user_id=" + userSession.getUserId();
        try (Cursor cursor = database.query(table, filterColumns, selection, null, null, null, "id DESC", null)) {
            if (cursor.moveToFirst()) {
                do {
                    if (ids.length() > 0) ids.append(",");
                    ids.append(cursor.getString(cursor.getColumnIndex("filter_id")));
                } while (cursor.moveToNext());
            }
        }
        return ids.toString();
    }

    /**
     * The existence check queries before deleting. Any exception, including one from
     * isFilterSaved, is caught here.
     */
    public final void removeFilter(String table, String filterId) {
        try {
            if (filterId != null && isFilterSaved(table, filterId)) {
                database.delete(table, "filter_id=? AND user_id=" + userSession.getUserId(), new String[]{filterId});
            }
        } catch (Exception e) {
        }
    }

    // -------------------- Seek --------------------

    public final int getSeek(String table, String episodeId, String seasonNum) {
        // Returns the stored "seek" value for the user, stream and title as an int. Null
        // arguments, no row, an empty value, a query error or a non-integer string all give 0; for
        // example, "125000" gives 125000 and "12.5" gives 0.
        if (episodeId == null || seasonNum == null) return 0;
        String seek = "0";
        // The title is matched with ' replaced by %27, as saveSeek stores it.
        String[] args = {userSession.getUserId(), episodeId, seasonNum.replace("'", "%27")};
        try (Cursor cursor = database.query(table, seekColumns, "user_id=? AND stream_id=? AND title=?", args, null, null, null)) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("seek");
                if (index != -1) {
                    String val = cursor.getString(index);
                    if (val != null && !val.isEmpty()) seek = val;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        try {
            return Integer.parseInt(seek);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same lookup as getSeek, but reads seek_full. The title goes through the same apostrophe
     * escaping, so it matches rows written by saveSeek.
     */
    public final int getSeekFull(String table, String streamId, String title) {
        if (streamId == null || title == null) return 0;
        String seek = "0";
        String[] args = {userSession.getUserId(), streamId, title.replace("'", "%27")};
        try (Cursor cursor = database.query(table, seekColumns, "user_id=? AND stream_id=? AND title=?", args, null, null, null)) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("seek_full");
                if (index != -1) {
                    String val = cursor.getString(index);
                    if (val != null && !val.isEmpty()) seek = val;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        try {
            return Integer.parseInt(seek);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keeps one row per user, stream and title by deleting any existing row before inserting.
     * existsSeek applies the %27 escaping itself, so it receives the raw seasonNum.
     */
    public final void saveSeek(String table, String time, String duration, String episodeId, String seasonNum) {
        if (episodeId == null || seasonNum == null) return;
        String[] args = {userSession.getUserId(), episodeId, seasonNum.replace("'", "%27")};
        try {
            if (existsSeek(table, episodeId, seasonNum)) {
                database.delete(table, "user_id=? AND stream_id=? AND title=?", args);
            }
            ContentValues values = new ContentValues();
            values.put("user_id", userSession.getUserId());
            values.put("stream_id", episodeId);
            // The escaped title is stored, which is the form that getSeek, getSeekFull and
            // existsSeek compare against.
            values.put("title", args[2]);
            // time and duration are stored as given. The getters parse them with Integer.parseInt,
            // so any non-integer string reads back as 0.
            values.put("seek", time);
            values.put("seek_full", duration);
            database.insert(table, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * Nothing is deleted when either argument is null or no matching row exists; failures are
     * swallowed.
     */
    public final void removeSeek(String table, String episodeId, String seasonNum) {
        try {
            if (episodeId != null && seasonNum != null && existsSeek(table, episodeId, seasonNum)) {
                String[] args = {userSession.getUserId(), episodeId, seasonNum.replace("'", "%27")};
                database.delete(table, "user_id=? AND stream_id=? AND title=?", args);
            }
        } catch (Exception e) {
        }
    }

    // -------------------- Exists helpers --------------------

    public final boolean existsLiveStream(String table, String streamId) {
        // Checks within the current user's rows only. A null id returns false without querying.
        if (streamId == null) return false;
        try (Cursor cursor = database.query(table, liveStreamColumns, "user_id=" + userSession.getUserId() + " AND stream_id=?", new String[]{streamId}, null, null, null)) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses getCount rather than moveToFirst; for a fresh cursor the two give the same answer.
     */
    public final boolean existsMovieStream(String table, String streamId) {
        if (streamId == null) return false;
        try (Cursor cursor = database.query(table, movieStreamColumns, "user_id=" + userSession.getUserId() + " AND stream_id=?", new String[]{streamId}, null, null, null)) {
            return cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean existsSeriesStream(String table, String seriesId) {
        if (seriesId == null) return false;
        // Series rows are keyed by series_id, not stream_id.
        try (Cursor cursor = database.query(table, seriesStreamColumns, "user_id=" + userSession.getUserId() + " AND series_id=?", new String[]{seriesId}, null, null, null)) {
            return cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Expects the raw title and escapes apostrophes itself, in the same form saveSeek stores.
     */
    public final boolean existsSeek(String table, String streamId, String title) {
        if (streamId == null || title == null) return false;
        String[] args = {userSession.getUserId(), streamId, title.replace("'", "%27")};
        try (Cursor cursor = database.query(table, seekColumns, "user_id=? AND stream_id=? AND title=?", args, null, null, null)) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
            super.close();
        }
    }

    // -------------------- Database creation --------------------

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Creates all 18 tables. Every one has an AUTOINCREMENT id, and per-user tables keep
        // user_id as TEXT holding the string form of users.user_id. All statements share one try,
        // so a failure skips the tables after it without surfacing.
        try {
            db.execSQL("CREATE TABLE single (id INTEGER PRIMARY KEY AUTOINCREMENT, any_name TEXT,single_url TEXT)");
            db.execSQL("CREATE TABLE fav_live (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,stream_id TEXT,stream_icon TEXT)");
            db.execSQL("CREATE TABLE recent_live (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,stream_id TEXT,stream_icon TEXT)");
            db.execSQL("CREATE TABLE movie_seek (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,stream_id TEXT,title TEXT,seek TEXT,seek_full TEXT)");
            db.execSQL("CREATE TABLE fav_movie (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,stream_id TEXT,stream_icon TEXT,rating TEXT)");
            db.execSQL("CREATE TABLE recent_movie (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,stream_id TEXT,stream_icon TEXT,rating TEXT)");
            db.execSQL("CREATE TABLE fav_series (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,series_id TEXT,cover TEXT,rating TEXT)");
            db.execSQL("CREATE TABLE recent_series (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,series_id TEXT,cover TEXT,rating TEXT)");
            db.execSQL("CREATE TABLE epi_seek (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,stream_id TEXT,title TEXT,seek TEXT,seek_full TEXT)");
            db.execSQL("CREATE TABLE tbl_dns_xui (id INTEGER PRIMARY KEY AUTOINCREMENT, dns_title TEXT,dns_base TEXT)");
            db.execSQL("CREATE TABLE tbl_dns_stream (id INTEGER PRIMARY KEY AUTOINCREMENT, dns_title TEXT,dns_base TEXT)");
            // Here user_id is the integer primary key. saveUser and findUserId read it back as a
            // string.
            db.execSQL("CREATE TABLE users (user_id INTEGER PRIMARY KEY AUTOINCREMENT, any_name TEXT,user_name TEXT,user_pass TEXT,user_url TEXT,user_type TEXT)");
            db.execSQL("CREATE TABLE download_movie (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,stream_id TEXT,stream_icon TEXT,video_url TEXT,container TEXT,temp_name TEXT)");
            db.execSQL("CREATE TABLE download_episode (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,name TEXT,stream_id TEXT,stream_icon TEXT,video_url TEXT,container TEXT,temp_name TEXT)");
            db.execSQL("CREATE TABLE filter_live (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,filter_id TEXT)");
            db.execSQL("CREATE TABLE filter_movie (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,filter_id TEXT)");
            db.execSQL("CREATE TABLE filter_series (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,filter_id TEXT)");
            db.execSQL("CREATE TABLE select_page (id INTEGER PRIMARY KEY AUTOINCREMENT, select_page_id TEXT,title TEXT,redirect_type TEXT,page_data TEXT)");
        } catch (Exception e) {
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db == null) return;
        db.execSQL("DROP TABLE IF EXISTS download_movie");
        db.execSQL("DROP TABLE IF EXISTS download_episode");
        db.execSQL("DROP TABLE IF EXISTS fav_series");
        db.execSQL("DROP TABLE IF EXISTS fav_movie");
        db.execSQL("DROP TABLE IF EXISTS fav_live");
        db.execSQL("DROP TABLE IF EXISTS recent_series");
        db.execSQL("DROP TABLE IF EXISTS recent_movie");
        db.execSQL("DROP TABLE IF EXISTS recent_live");
        db.execSQL("DROP TABLE IF EXISTS tbl_dns_xui");
        db.execSQL("DROP TABLE IF EXISTS tbl_dns_stream");
        db.execSQL("DROP TABLE IF EXISTS single");
        db.execSQL("DROP TABLE IF EXISTS users");
        db.execSQL("DROP TABLE IF EXISTS movie_seek");
        db.execSQL("DROP TABLE IF EXISTS epi_seek");
        db.execSQL("DROP TABLE IF EXISTS filter_live");
        db.execSQL("DROP TABLE IF EXISTS filter_movie");
        db.execSQL("DROP TABLE IF EXISTS filter_series");
        db.execSQL("DROP TABLE IF EXISTS select_page");
        onCreate(db);
    }

    /**
     * Deletes the signed-in user's rows of one of the user tables (recent lists, seek positions),
     * as the clear-data screen's entries name them.
     */
    public final void clearUserTable(String table) {
        // Removes only the current user's rows; other users' rows in the same table stay.
        try {
            database.delete(table, "user_id=?", new String[]{userSession.getUserId()});
        } catch (Exception e) {
        }
    }

    /**
     * Saves a named single stream URL (encrypted like the rows getSingleUrls reads).
     */
    public final void addSingleUrl(String anyName, String url) {
        // Unlike user URLs, spaces are not replaced with %20 before encryption.
        try {
            ContentValues values = new ContentValues();
            values.put("any_name", cipher.encrypt(anyName));
            values.put("single_url", cipher.encrypt(url));
            database.insert("single", null, values);
        } catch (Exception e) {
        }
    }

    /** Removes the current user's row of a download. */
    public final void removeDownload(String table, String streamId) {
        // Deletes only the database row; any file under temp/ is left on disk. There is no catch,
        // so errors reach the caller.
        database.delete(table, "user_id=? AND stream_id=?", new String[]{String.valueOf(userSession.getUserId()), streamId});
    }

    /**
     * Whether the signed-in user has this movie (fav_movie, by stream_id) or series (fav_series, by
     * series_id) among the favourites.
     */
    public final boolean isFavourite(String table, String id) {
        // fav_series rows are keyed by series_id; any other table name, such as fav_movie, is
        // matched on stream_id.
        String key = "fav_series".equals(table) ? "series_id" : "stream_id";
        try (Cursor cursor = database.query(table, new String[]{"id"}, "user_id=? AND " + key + "=?",
                new String[]{userSession.getUserId(), id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * Adds the movie or series to the signed-in user's favourites (icon is the movie's stream_icon
     * or the series' cover), or removes it when it is there already; returns whether it is a
     * favourite now.
     */
    public final boolean toggleFavourite(String table, String id, String name, String icon, String rating) {
        // Two calls in a row undo each other: the first inserts and returns true, and the second
        // deletes and returns false.
        boolean series = "fav_series".equals(table);
        if (isFavourite(table, id)) {
            // Deletes every matching row for the current user, so duplicates are removed together.
            database.delete(table, "user_id=? AND " + (series ? "series_id" : "stream_id") + "=?",
                    new String[]{userSession.getUserId(), id});
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", userSession.getUserId());
        values.put("name", name);
        values.put(series ? "series_id" : "stream_id", id);
        // Series rows keep the image in cover and movies in stream_icon, the columns
        // getSeriesStreams and getMovieStreams read. Unlike saveRecentSeries and saveRecentMovie,
        // the value is written without encryption.
        values.put(series ? "cover" : "stream_icon", icon);
        values.put("rating", rating);
        database.insert(table, null, values);
        return true;
    }
}
