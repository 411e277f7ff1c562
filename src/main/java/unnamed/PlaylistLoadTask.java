/*
 * Builds a playlist account from an M3U source. The source is either a content: or file: URI or a
 * web address, which OkHttp fetches. doInBackground opens the source, decodes it as UTF-8 and
 * parses it into a JSONArray. It returns null if anything in that path throws. onPostExecute then
 * reports a failure or an empty result, or stores the entries, saves the account, writes the
 * session preferences and opens the home screen before finishing the form.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lantevik.streambox.activity.AddPlaylistActivity;

/**
 * The playlist sign-in: reads an M3U (from a URL, or from a file picked on the device), keeps its
 * entries as json_playlist (playlistName, url, logo, group; what the playlist home's live and
 * movie screens read through DataLoader), saves the account (type "playlist") and opens the
 * playlist home. An unreadable source or a playlist without entries keeps the form.
 */
public final class PlaylistLoadTask extends BackgroundTask {
    /**
     * Matches key="value" pairs. The key is made of word characters and hyphens, and the value may
     * be empty. For tvg-logo="a.png", group 1 is tvg-logo and group 2 is a.png.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public final AddPlaylistActivity target;
    public final String name;
    public final String source;

    public PlaylistLoadTask(AddPlaylistActivity target, String name, String source) {
        super(0);
        this.target = target;
        this.name = name;
        this.source = source;
    }

    @Override
    public void onPreExecute() {
        target.setLoading(false);
    }

    @Override
    public Object doInBackground() {
        // The try-with-resources closes the content stream or the HTTP body stream whether parse
        // returns or throws.
        try (InputStream in = open(target, source)) {
            return parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any exception ends here as null, which onPostExecute reports as a connection error.
            // That covers an HTTP error status, an I/O failure, a JSON error and a web address
            // OkHttp rejects.
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        AddPlaylistActivity act = target;
        if (act.isFinishing()) {
            return;
        }
        act.setLoading(true);
        // Null means the source could not be read. An empty array means it was read but no #EXTINF
        // line was followed by a URL line.
        if (result == null) {
            Toasty.makeText(act, act.getString(R.string.err_server_not_connected), 0);
            return;
        }
        JSONArray entries = (JSONArray) result;
        if (entries.length() == 0) {
            Toasty.makeText(act, act.getString(R.string.err_playlist_empty), 0);
            return;
        }
        // The entries are stored before the account and the session, and commit writes
        // synchronously, so both are saved before openHome runs.
        act.dataLoader.saveString("json_playlist", entries.toString());
        // saveUser returns the id of the saved account, and that id becomes the session's user_id.
        String userId = act.dbHelper.saveUser(new UserAccount("", name, "", "", source, "playlist"));
        ((SharedPreferences) act.prefs.prefs).edit()
                .putString("login_type", "playlist")
                .putString("user_id", userId)
                .putString("any_name", name)
                .putBoolean("first_open", false)
                .putBoolean("autologin", true)
                .commit();
        ThemeUtils.openHome(act);
        act.finish();
    }

    private static InputStream open(Context context, String source) throws IOException {
        // Only these two prefixes go through the ContentResolver. Every other source is requested
        // over HTTP.
        if (source.startsWith("content:") || source.startsWith("file:")) {
            return context.getContentResolver().openInputStream(Uri.parse(source));
        }
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(source).build()).execute();
        // A non-2xx response is closed and turned into an IOException, so the task yields null.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // The body stream is handed back unread. The try-with-resources in doInBackground closes
        // it.
        return response.body().byteStream();
    }

    /**
     * Each #EXTINF line (tvg-logo and group-title attributes, title after the last comma) with the
     * URL line after it gives one entry.
     */
    public static JSONArray parse(BufferedReader reader) throws IOException, JSONException {
        JSONArray entries = new JSONArray();
        // Holds the #EXTINF entry that is still waiting for its URL line, and is null otherwise.
        JSONObject entry = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // A new #EXTINF replaces any entry still waiting, so an #EXTINF without a URL line is
            // dropped.
            if (line.startsWith("#EXTINF")) {
                entry = new JSONObject();
                // For #EXTINF:-1 tvg-logo="a.png" group-title="News",BBC One the name is "BBC
                // One", logo is "a.png" and group is "News". With no comma the name is empty and
                // the whole line is searched for attributes.
                int comma = line.lastIndexOf(',');
                entry.put("playlistName", comma >= 0 ? line.substring(comma + 1).trim() : "");
                Matcher m = ATTRIBUTE.matcher(comma >= 0 ? line.substring(0, comma) : line);
                // The default group is set first, so an empty or missing group-title keeps it. An
                // empty tvg-logo leaves no logo key, and a repeated attribute keeps its last
                // value.
                entry.put("group", "Default group");
                while (m.find()) {
                    if (m.group(1).equals("tvg-logo") && !m.group(2).isEmpty()) {
                        entry.put("logo", m.group(2));
                    } else if (m.group(1).equals("group-title") && !m.group(2).isEmpty()) {
                        entry.put("group", m.group(2));
                    }
                }
            } else if (entry != null && !line.isEmpty() && !line.startsWith("#")) {
                entry.put("url", line);
                entries.put(entry);
                entry = null;
            }
        }
        return entries;
    }
}
