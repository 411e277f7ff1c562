package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to and that cannot be had here, on loopback only:
 * the Xtream-style IPTV panel (player_api.php, live/movie/series/timeshift stream URLs, HLS,
 * get.php M3U playlist), the admin panel (POST data=base64 JSON with helper_name, at /api, and
 * the web pages its configuration names, /pages/{file}),
 * the TMDB image listing (/3/movie/{id}/images and /t/p/{size}/{file}) and the speed-test
 * file (/uploads/{N}Mo.dat, GET to download, POST to upload). Answers are computed from the
 * request and the data files in stubs/data (system property standin.data to move them).
 */
public final class StandInServer {

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject panel, admin, tmdb;
    private static Path dataDir;
    /** Trial lines the admin panel created (device id -> user), also valid on the IPTV panel. */
    private static final Map<String, JsonObject> trials = new ConcurrentHashMap<>();
    /** Reports and device presence the admin panel received, newest last. */
    public static final List<JsonObject> received = java.util.Collections.synchronizedList(new ArrayList<>());

    private StandInServer() {
    }

    /** Starts once on a free loopback port and returns "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (baseUrl == null) {
            // A server started from another class loader (another Robolectric sandbox) is reused.
            baseUrl = System.getProperty("standin.base") != null ? System.getProperty("standin.base") : start(0);
        }
        return baseUrl;
    }

    static String start(int port) {
        try {
            dataDir = Paths.get(System.getProperty("standin.data", "stubs/data"));
            panel = read("panel.json");
            admin = read("admin.json");
            tmdb = read("tmdb.json");
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Points the app's placeholder URLs here unless a run set them already.
        setDefault("api.url", base + "/api");
        setDefault("speedtest.url", base + "/uploads/1Mo.dat");
        setDefault("tmdb.url", base);
        setDefault("tmdb.image.url", base);
        System.setProperty("standin.base", base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.stop(0);
            server = null;
            // Drops the settings that point at this server, so a later start() sets them anew.
            for (String key : new String[]{"api.url", "speedtest.url", "tmdb.url", "tmdb.image.url", "standin.base"}) {
                if (System.getProperty(key, "").startsWith(base)) {
                    System.clearProperty(key);
                }
            }
            baseUrl = null;
            trials.clear();
            received.clear();
        }
    }

    /** README start command: port from the argument or -Dstandin.port (default 8080); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        baseUrl = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8080")));
        System.out.println("Stand-in server at " + baseUrl + "  (-Dapi.url=" + baseUrl + "/api -Dspeedtest.url="
                + baseUrl + "/uploads/1Mo.dat -Dtmdb.url=" + baseUrl + " -Dtmdb.image.url=" + baseUrl + ")");
        Thread.currentThread().join();
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    private static JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> q = params(ex);
            String[] seg = path.substring(1).split("/");
            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
            if (path.equals("/player_api.php")) {
                json(ex, 200, playerApi(q, base));
            } else if (path.equals("/get.php")) {
                playlist(ex, q, base);
            } else if (path.equals("/api")) {
                json(ex, 200, adminPanel(q, base));
            } else if (path.startsWith("/3/movie/") && path.endsWith("/images")) {
                tmdbImages(ex, seg[2], q);
            } else if (path.startsWith("/t/p/") && seg.length == 4) {
                // The size segment is ignored and the same file goes out for every size, whereas
                // TMDB's image server scales the picture to the size asked for, such as w500 or
                // original.
                file(ex, dataDir.resolve("images").resolve(seg[3]));
            } else if (path.startsWith("/images/") && seg.length == 2) {
                file(ex, dataDir.resolve("images").resolve(seg[1]));
            } else if (path.startsWith("/pages/") && seg.length == 2) {
                file(ex, dataDir.resolve("pages").resolve(seg[1]));
            } else if (path.startsWith("/uploads/")) {
                speedTest(ex, seg[seg.length - 1]);
            } else if (path.equals("/streaming/timeshift.php")) {
                timeshift(ex, q.get("username"), q.get("password"), q.get("stream"), q.get("start"), q.get("duration"));
            } else if (seg[0].equals("timeshift") && seg.length == 6) {
                timeshift(ex, seg[1], seg[2], stripExt(seg[5]), seg[4], seg[3]);
            } else if (seg[0].equals("hls") && seg.length == 5) {
                media(ex, seg[1], seg[2], "live", seg[3], "ts");
            } else if (seg.length == 4 && (seg[0].equals("live") || seg[0].equals("movie") || seg[0].equals("series"))) {
                stream(ex, seg[0], seg[1], seg[2], seg[3], base);
            } else if (seg.length == 3) {
                stream(ex, "live", seg[0], seg[1], seg[2], base);
            } else {
                text(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            text(ex, 400, "text/plain", "Bad request: " + e);
        } finally {
            ex.close();
        }
    }

    /** Query string and, for POST, the form body (url-encoded or multipart, as PHP takes them) in one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), map);
        if ("POST".equals(ex.getRequestMethod()) && !ex.getRequestURI().getPath().startsWith("/uploads/")) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
                    int name = part.indexOf("name=\""), value = part.indexOf("\r\n\r\n");
                    if (name >= 0 && value > name) {
                        // Every part goes into the map as text, file uploads included, whereas PHP
                        // puts uploaded files in $_FILES and not among the form fields.
                        map.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(value + 4).replaceFirst("\r\n$", ""));
                    }
                }
            } else {
                form(body, map);
            }
        }
        return map;
    }

    private static void form(String s, Map<String, String> map) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- Xtream panel

    /** The panel's user entry for these credentials (data file or a trial line), or null. */
    private static JsonObject user(String name, String pass) {
        if (name == null || pass == null) {
            return null;
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : panel.getAsJsonArray("users")) {
            all.add(e.getAsJsonObject());
        }
        all.addAll(trials.values());
        for (JsonObject u : all) {
            if (name.equals(u.get("username").getAsString()) && pass.equals(u.get("password").getAsString())) {
                return u;
            }
        }
        return null;
    }

    private static JsonElement playerApi(Map<String, String> q, String base) {
        JsonObject u = user(q.get("username"), q.get("password"));
        if (u == null) {
            // The panel's refusal: the user_info without auth.
            return JsonParser.parseString("{\"user_info\":{\"auth\":0}}");
        }
        String action = q.getOrDefault("action", "");
        switch (action) {
            case "":
                return login(u, base);
            case "get_live_categories":
                return filled(panel.get("live_categories"), base);
            case "get_vod_categories":
                return filled(panel.get("vod_categories"), base);
            case "get_series_categories":
                return filled(panel.get("series_categories"), base);
            case "get_live_streams":
                return byCategory("live", q.get("category_id"), base);
            case "get_vod_streams":
                return byCategory("vod", q.get("category_id"), base);
            case "get_series":
                return byCategory("series", q.get("category_id"), base);
            case "get_vod_info":
                return vodInfo(q.get("vod_id"), base);
            case "get_series_info":
                return seriesInfo(q.get("series_id"), base);
            case "get_short_epg":
                return epg(q.get("stream_id"), q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 4, false);
            case "get_simple_data_table":
                return epg(q.get("stream_id"), Integer.MAX_VALUE, true);
            default:
                return new JsonArray();
        }
    }

    private static JsonObject login(JsonObject u, String base) {
        long now = System.currentTimeMillis() / 1000L;
        JsonObject info = new JsonObject();
        info.addProperty("username", u.get("username").getAsString());
        info.addProperty("password", u.get("password").getAsString());
        info.addProperty("message", u.get("message").getAsString());
        info.addProperty("auth", 1);
        info.addProperty("status", u.get("status").getAsString());
        // The expiry is not a stored date but exp_days from the moment of each login, so it moves
        // forward with every request, as created_at stays 30 days back.
        info.addProperty("exp_date", String.valueOf(now + u.get("exp_days").getAsLong() * 86400L));
        info.addProperty("is_trial", u.get("is_trial").getAsString());
        // Open connections are never counted here: active_cons is always "0" and max_connections
        // is only reported, whereas an Xtream panel counts the open connections and refuses
        // streams beyond the limit.
        info.addProperty("active_cons", "0");
        info.addProperty("created_at", String.valueOf(now - 30L * 86400L));
        info.addProperty("max_connections", u.get("max_connections").getAsString());
        info.add("allowed_output_formats", JsonParser.parseString("[\"m3u8\",\"ts\"]"));
        String host = base.substring(7);
        JsonObject server = panel.getAsJsonObject("server_info").deepCopy();
        server.addProperty("url", host.contains(":") ? host.substring(0, host.indexOf(':')) : host);
        server.addProperty("port", host.contains(":") ? host.substring(host.indexOf(':') + 1) : "80");
        server.addProperty("https_port", "443");
        server.addProperty("timezone", TimeZone.getDefault().getID());
        server.addProperty("timestamp_now", now);
        server.addProperty("time_now", format(new Date(now * 1000L), "yyyy-MM-dd HH:mm:ss"));
        JsonObject out = new JsonObject();
        out.add("user_info", info);
        out.add("server_info", server);
        return out;
    }

    /** A list of the data file with {base} replaced; the series lists leave out seasons/episodes. */
    private static JsonArray byCategory(String list, String categoryId, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : panel.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (categoryId == null || categoryId.isEmpty() || categoryId.equals(o.get("category_id").getAsString())) {
                o.remove("seasons");
                o.remove("episodes");
                out.add(filled(o, base));
            }
        }
        return out;
    }

    private static JsonObject find(String list, String key, String id) {
        for (JsonElement e : panel.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement vodInfo(String vodId, String base) {
        JsonObject m = vodId == null ? null : find("vod", "stream_id", vodId);
        if (m == null) {
            return new JsonArray();
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"tmdb_id", "name", "plot", "cast", "director", "genre", "releasedate", "duration_secs", "duration", "rating", "youtube_trailer"}) {
            info.add(k, m.get(k));
        }
        info.add("o_name", m.get("name"));
        info.add("description", m.get("plot"));
        info.add("actors", m.get("cast"));
        info.add("movie_image", m.get("stream_icon"));
        info.add("cover_big", m.get("stream_icon"));
        info.add("backdrop_path", JsonParser.parseString("[\"{base}/images/backdrop.png\"]"));
        JsonObject data = new JsonObject();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension", "custom_sid", "direct_source"}) {
            data.add(k, m.get(k));
        }
        JsonObject out = new JsonObject();
        out.add("info", info);
        out.add("movie_data", data);
        return filled(out, base);
    }

    private static JsonElement seriesInfo(String seriesId, String base) {
        JsonObject s = seriesId == null ? null : find("series", "series_id", seriesId);
        if (s == null) {
            return new JsonArray();
        }
        JsonObject info = s.deepCopy();
        info.remove("seasons");
        info.remove("episodes");
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement e : s.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            String season = ep.get("season").getAsString();
            if (!episodes.has(season)) {
                episodes.add(season, new JsonArray());
            }
            JsonObject epInfo = new JsonObject();
            epInfo.add("plot", ep.get("plot"));
            epInfo.add("duration_secs", ep.get("duration_secs"));
            epInfo.addProperty("duration", format(new Date(ep.get("duration_secs").getAsLong() * 1000L), "HH:mm:ss", "UTC"));
            epInfo.add("movie_image", s.get("cover"));
            epInfo.add("rating", s.get("rating"));
            JsonObject out = new JsonObject();
            for (String k : new String[]{"id", "episode_num", "title", "container_extension", "season"}) {
                out.add(k, ep.get(k));
            }
            out.addProperty("added", s.get("last_modified").getAsString());
            out.addProperty("custom_sid", "");
            out.addProperty("direct_source", "");
            out.add("info", epInfo);
            episodes.getAsJsonArray(season).add(out);
        }
        for (JsonElement e : s.getAsJsonArray("seasons")) {
            JsonObject season = e.getAsJsonObject().deepCopy();
            JsonArray eps = episodes.getAsJsonArray(season.get("season_number").getAsString());
            season.addProperty("episode_count", eps == null ? 0 : eps.size());
            seasons.add(season);
        }
        JsonObject out = new JsonObject();
        out.add("seasons", seasons);
        out.add("info", info);
        out.add("episodes", episodes);
        return filled(out, base);
    }

    /**
     * The channel's programmes from the data file's offsets around the current half hour; titles
     * and descriptions base64 as the panel sends them. The short EPG keeps the current and next
     * ones up to limit; the table (get_simple_data_table) keeps all with now_playing/has_archive.
     */
    private static JsonObject epg(String streamId, int limit, boolean table) {
        JsonObject ch = streamId == null ? null : find("live", "stream_id", streamId);
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000L;
        long slot = now - now % 1800L;
        if (ch != null && !ch.get("epg_channel_id").getAsString().isEmpty()) {
            long archiveFrom = now - ch.get("tv_archive_duration").getAsLong() * 86400L;
            int id = 1;
            // Every channel that has an EPG id gets the same programme list from the data file,
            // shifted to the current half hour, so the guide never differs between channels.
            for (JsonElement e : panel.getAsJsonArray("epg")) {
                JsonObject p = e.getAsJsonObject();
                long start = slot + p.get("offset").getAsLong() * 60L;
                long stop = start + p.get("length").getAsLong() * 60L;
                if ((!table && stop <= now) || list.size() >= limit) {
                    id++;
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(Integer.parseInt(streamId) * 100 + id++));
                o.addProperty("epg_id", "1");
                o.addProperty("title", b64(p.get("title").getAsString()));
                o.addProperty("lang", "en");
                o.addProperty("start", format(new Date(start * 1000L), "yyyy-MM-dd HH:mm:ss"));
                o.addProperty("end", format(new Date(stop * 1000L), "yyyy-MM-dd HH:mm:ss"));
                o.addProperty("description", b64(p.get("description").getAsString()));
                o.addProperty("channel_id", ch.get("epg_channel_id").getAsString());
                o.addProperty("start_timestamp", String.valueOf(start));
                o.addProperty("stop_timestamp", String.valueOf(stop));
                if (table) {
                    o.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                    o.addProperty("has_archive", ch.get("tv_archive").getAsInt() == 1 && stop <= now && start >= archiveFrom ? 1 : 0);
                }
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("epg_listings", list);
        return out;
    }

    /** get.php: the M3U (m3u_plus adds tvg attributes) of the user's live, movie and series items. */
    private static void playlist(HttpExchange ex, Map<String, String> q, String base) throws IOException {
        String name = q.get("username"), pass = q.get("password");
        if (user(name, pass) == null) {
            text(ex, 401, "text/plain", "");
            return;
        }
        boolean plus = "m3u_plus".equals(q.get("type"));
        String ext = q.getOrDefault("output", "ts").equals("hls") ? "m3u8" : q.getOrDefault("output", "ts");
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : panel.getAsJsonArray("live")) {
            JsonObject o = e.getAsJsonObject();
            entry(sb, plus, o, o.get("name").getAsString(), o.get("stream_icon").getAsString(), "live_categories", base + "/live/" + name + "/" + pass + "/" + o.get("stream_id").getAsString() + "." + ext, base);
        }
        for (JsonElement e : panel.getAsJsonArray("vod")) {
            JsonObject o = e.getAsJsonObject();
            entry(sb, plus, o, o.get("name").getAsString(), o.get("stream_icon").getAsString(), "vod_categories", base + "/movie/" + name + "/" + pass + "/" + o.get("stream_id").getAsString() + "." + o.get("container_extension").getAsString(), base);
        }
        for (JsonElement e : panel.getAsJsonArray("series")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement ep : o.getAsJsonArray("episodes")) {
                JsonObject p = ep.getAsJsonObject();
                entry(sb, plus, o, p.get("title").getAsString(), o.get("cover").getAsString(), "series_categories", base + "/series/" + name + "/" + pass + "/" + p.get("id").getAsString() + "." + p.get("container_extension").getAsString(), base);
            }
        }
        text(ex, 200, "audio/x-mpegurl", sb.toString());
    }

    private static void entry(StringBuilder sb, boolean plus, JsonObject item, String title, String logo, String categories, String url, String base) {
        String group = "";
        for (JsonElement c : panel.getAsJsonArray(categories)) {
            if (c.getAsJsonObject().get("category_id").getAsString().equals(item.get("category_id").getAsString())) {
                group = c.getAsJsonObject().get("category_name").getAsString();
            }
        }
        sb.append("#EXTINF:-1");
        if (plus) {
            String tvgId = item.has("epg_channel_id") ? item.get("epg_channel_id").getAsString() : "";
            sb.append(" tvg-id=\"").append(tvgId).append("\" tvg-name=\"").append(title).append("\" tvg-logo=\"")
                    .append(logo.replace("{base}", base)).append("\" group-title=\"").append(group).append('"');
        }
        sb.append(',').append(title).append('\n').append(url).append('\n');
    }

    /** live/movie/series stream URL: the user and the item must exist; .m3u8 live gives HLS. */
    private static void stream(HttpExchange ex, String kind, String name, String pass, String file, String base) throws IOException {
        String id = stripExt(file);
        String ext = file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "ts";
        if (kind.equals("live") && ext.equals("m3u8")) {
            if (user(name, pass) == null || find("live", "stream_id", id) == null) {
                text(ex, user(name, pass) == null ? 401 : 404, "text/plain", "");
                return;
            }
            // A live media playlist of ~1 s segments sliding with the clock; every segment is the
            // sample file, so each starts a new discontinuity.
            long seq = System.currentTimeMillis() / 1000L;
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:" + seq
                    + "\n#EXT-X-DISCONTINUITY-SEQUENCE:" + seq + "\n");
            for (long i = seq; i < seq + 3; i++) {
                sb.append(i > seq ? "#EXT-X-DISCONTINUITY\n" : "").append("#EXTINF:1.0,\n").append(base).append("/hls/").append(name).append('/').append(pass).append('/').append(id).append('/').append(i).append(".ts\n");
            }
            text(ex, 200, "application/vnd.apple.mpegurl", sb.toString());
            return;
        }
        media(ex, name, pass, kind, id, ext);
    }

    private static void media(HttpExchange ex, String name, String pass, String kind, String id, String ext) throws IOException {
        if (user(name, pass) == null) {
            text(ex, 401, "text/plain", "");
            return;
        }
        boolean found;
        if (kind.equals("series")) {
            found = false;
            for (JsonElement s : panel.getAsJsonArray("series")) {
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    found |= ep.getAsJsonObject().get("id").getAsString().equals(id);
                }
            }
        } else {
            found = find(kind.equals("movie") ? "vod" : "live", "stream_id", id) != null;
        }
        if (!found) {
            text(ex, 404, "text/plain", "");
            return;
        }
        // The sample media: MPEG-TS for .ts, else MP4 (the same second of silent MPEG audio).
        boolean ts = ext.equals("ts");
        // Every live channel, movie and episode gets this same sample, whatever its id, so only
        // the user and item checks above depend on the request.
        bytes(ex, 200, ts ? "video/mp2t" : "video/mp4", Files.readAllBytes(dataDir.resolve(ts ? "media/sample.ts" : "media/sample.mp4")));
    }

    /** Catch-up: start "yyyy-MM-dd:HH:mm:ss" (or "yyyy-MM-dd:HH-mm"), duration in minutes, inside the channel's archive. */
    private static void timeshift(HttpExchange ex, String name, String pass, String id, String start, String duration) throws IOException {
        if (user(name, pass) == null) {
            text(ex, 401, "text/plain", "");
            return;
        }
        JsonObject ch = id == null ? null : find("live", "stream_id", id);
        long from;
        try {
            String pattern = start.length() == 16 ? "yyyy-MM-dd:HH-mm" : "yyyy-MM-dd:HH:mm:ss";
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            from = f.parse(start).getTime() / 1000L;
        } catch (Exception e) {
            text(ex, 400, "text/plain", "Bad start");
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        if (ch == null || ch.get("tv_archive").getAsInt() != 1 || Long.parseLong(duration) <= 0
                || from > now || from < now - ch.get("tv_archive_duration").getAsLong() * 86400L) {
            text(ex, 404, "text/plain", "");
            return;
        }
        // A catch-up request gets the sample file too, whatever start and duration were asked for;
        // the duration is only checked to be positive.
        bytes(ex, 200, "video/mp2t", Files.readAllBytes(dataDir.resolve("media/sample.ts")));
    }

    // ---------------------------------------------------------------- admin panel

    private static JsonObject adminPanel(Map<String, String> q, String base) {
        JsonObject req;
        try {
            String decoded = new String(Base64.getMimeDecoder().decode(q.getOrDefault("data", "").replace(' ', '+')), StandardCharsets.UTF_8);
            if (decoded.trim().startsWith("{")) {
                req = JsonParser.parseString(decoded).getAsJsonObject();
            } else {
                Map<String, String> m = new HashMap<>();
                form(decoded, m);
                req = new Gson().toJsonTree(m).getAsJsonObject();
            }
        } catch (RuntimeException e) {
            return answer(status("0", "Invalid data"));
        }
        String helper = str(req, "helper_name");
        if (!admin.get("application_id").getAsString().equals(str(req, "application_id"))) {
            return answer(status("0", "Unknown application"));
        }
        String device = str(req, "device_id");
        switch (helper) {
            case "app_details": {
                JsonObject o = status("1", "Success");
                for (Map.Entry<String, JsonElement> e : admin.getAsJsonObject("app_details").entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                return answer(filled(o, base));
            }
            case "get_device_user": {
                JsonArray list = new JsonArray();
                JsonObject users = admin.getAsJsonObject("device_users");
                for (String key : new String[]{device, str(req, "device_id_legacy")}) {
                    if (!key.isEmpty() && users.has(key) && list.isEmpty()) {
                        for (JsonElement u : users.getAsJsonArray(key)) {
                            JsonObject o = status("1", "Success");
                            copy(u.getAsJsonObject(), o);
                            list.add(filled(o, base));
                        }
                    }
                }
                if (list.isEmpty()) {
                    list.add(status("0", "No users for this device"));
                }
                JsonObject out = new JsonObject();
                out.add("MYIRONTV_APP", list);
                return out;
            }
            case "get_activation_code": {
                JsonObject codes = admin.getAsJsonObject("activation_codes");
                String code = str(req, "activation_code");
                if (!codes.has(code)) {
                    return answer(status("0", "Invalid activation code"));
                }
                JsonObject o = status("1", "Success");
                copy(codes.getAsJsonObject(code), o);
                return answer(filled(o, base));
            }
            case "get_trial":
            case "add_trial": {
                if (device.isEmpty()) {
                    return answer(status("0", "No device"));
                }
                JsonObject trial = trials.get(device);
                if (helper.equals("get_trial")) {
                    return answer(trial == null ? status("0", "No trial for this device") : trialAnswer(trial, base));
                }
                if (trial != null) {
                    return answer(status("0", "Trial already used"));
                }
                JsonObject t = admin.getAsJsonObject("trial");
                trial = new JsonObject();
                trial.addProperty("username", device);
                trial.add("password", t.get("password"));
                trial.addProperty("status", "Active");
                trial.add("exp_days", t.get("days"));
                trial.addProperty("is_trial", "1");
                trial.addProperty("max_connections", "1");
                trial.addProperty("message", "Trial line");
                trials.put(device, trial);
                return answer(trialAnswer(trial, base));
            }
            case "get_poster": {
                JsonArray list = new JsonArray();
                for (JsonElement p : admin.getAsJsonArray("posters")) {
                    if (p.getAsJsonObject().get("poster_type").getAsString().equals(str(req, "poster_type"))) {
                        JsonObject o = status("1", "Success");
                        copy(p.getAsJsonObject(), o);
                        list.add(filled(o, base));
                    }
                }
                if (list.isEmpty()) {
                    list.add(status("0", "No posters"));
                }
                JsonObject out = new JsonObject();
                out.add("MYIRONTV_APP", list);
                return out;
            }
            case "post_report":
                if (str(req, "report_title").isEmpty() || str(req, "report_msg").isEmpty()) {
                    return answer(status("0", "Title and message are required"));
                }
                received.add(req);
                return answer(status("1", "Report sent"));
            case "device_presence":
                if (device.isEmpty()) {
                    return answer(status("0", "No device"));
                }
                received.add(req);
                return answer(status("1", "Presence recorded"));
            default:
                return answer(status("0", "Unknown helper_name"));
        }
    }

    private static JsonObject trialAnswer(JsonObject trial, String base) {
        JsonObject t = admin.getAsJsonObject("trial");
        JsonObject o = status("1", "Success");
        o.addProperty("user_name", trial.get("username").getAsString());
        o.addProperty("user_pass", trial.get("password").getAsString());
        o.add("user_url", t.get("user_url"));
        o.add("user_type", t.get("user_type"));
        o.addProperty("exp_date", String.valueOf(System.currentTimeMillis() / 1000L + trial.get("exp_days").getAsLong() * 86400L));
        return filled(o, base);
    }

    private static JsonObject status(String success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("MSG", msg);
        return o;
    }

    private static JsonObject answer(JsonObject entry) {
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject out = new JsonObject();
        out.add("MYIRONTV_APP", list);
        return out;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue());
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---------------------------------------------------------------- TMDB and speed test

    private static void tmdbImages(HttpExchange ex, String movieId, Map<String, String> q) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // The same configured key is accepted from the api_key parameter or after Bearer, whereas
        // TMDB expects its separate read access token, not the v3 API key, in a Bearer header.
        String key = q.containsKey("api_key") ? q.get("api_key") : auth == null ? "" : auth.replaceFirst("^Bearer ", "");
        if (!tmdb.get("api_key").getAsString().equals(key)) {
            text(ex, 401, "application/json", "{\"status_code\":7,\"status_message\":\"Invalid API key: You must be granted a valid key.\",\"success\":false}");
            return;
        }
        JsonObject movies = tmdb.getAsJsonObject("movies");
        if (!movies.has(movieId)) {
            text(ex, 404, "application/json", "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\",\"success\":false}");
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", Long.parseLong(movieId));
        copy(movies.getAsJsonObject(movieId), out);
        json(ex, 200, out);
    }

    /** GET sends N MB ("NMo.dat", 1 MB = 1,000,000 bytes); POST reads the upload and tells its size. */
    private static void speedTest(HttpExchange ex, String file) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            long n = 0;
            byte[] buf = new byte[65536];
            InputStream in = ex.getRequestBody();
            for (int r; (r = in.read(buf)) != -1; ) {
                n += r;
            }
            text(ex, 200, "text/plain", "size=" + n);
            return;
        }
        if (!file.matches("\\d+Mo\\.dat")) {
            text(ex, 404, "text/plain", "");
            return;
        }
        long size = Long.parseLong(file.substring(0, file.indexOf('M'))) * 1_000_000L;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, size);
        try (OutputStream out = ex.getResponseBody()) {
            byte[] buf = new byte[65536];
            for (long left = size; left > 0; left -= buf.length) {
                out.write(buf, 0, (int) Math.min(buf.length, left));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends JsonElement> T filled(T json, String base) {
        @SuppressWarnings("unchecked")
        T out = (T) JsonParser.parseString(json.toString().replace("{base}", base));
        return out;
    }

    private static String stripExt(String file) {
        return file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String format(Date date, String pattern) {
        return format(date, pattern, TimeZone.getDefault().getID());
    }

    private static String format(Date date, String pattern, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(date);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void file(HttpExchange ex, Path p) throws IOException {
        if (!Files.isRegularFile(p)) {
            text(ex, 404, "text/plain", "");
            return;
        }
        bytes(ex, 200, p.toString().endsWith(".png") ? "image/png" : p.toString().endsWith(".html") ? "text/html" : "application/octet-stream", Files.readAllBytes(p));
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        text(ex, code, "application/json", body.toString());
    }

    private static void text(HttpExchange ex, int code, String type, String body) throws IOException {
        bytes(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void bytes(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
