package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * App-wide helpers: the shared Random and blocking POSTs to the panels.
 */
public final class Globals {
    /**
     * One Random shared across the app rather than one per call.
     */
    public static final Random random = new Random();

    private Globals() {
    }

    /**
     * POSTs the params as form fields and returns the response body.
     */
    public static String post(String url, RequestParams params) throws IOException {
        // Each param becomes one form field; empty params post an empty form.
        ApiTask form = new ApiTask(12);
        for (Map.Entry<String, String> e : params.values.entrySet()) {
            form.addField(e.getKey(), e.getValue());
        }
        return post(url, form.build());
    }

    /**
     * POSTs the body and returns the response body; empty when there is none.
     */
    public static String post(String url, RequestBody body) throws IOException {
        // A new client for each call. Connect timeout 15; read and write time out after 30
        // seconds. The call blocks the calling thread.
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(15L);
        builder.setReadTimeout(30L, TimeUnit.SECONDS);
        builder.setWriteTimeout(30L, TimeUnit.SECONDS);
        DialogBuilder request = new DialogBuilder();
        request.setUrl(url);
        request.post(body);
        ResponseBody response = builder.build().newCall(request.build()).execute().body;
        // A missing body gives "" rather than null, so callers need no null check.
        return response != null ? response.string() : "";
    }

    /**
     * The panel login's fields (player_api.php): username and password.
     */
    public static RequestParams buildLoginParams(String userName, String password) {
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        return params;
    }

    /** Width:height of the video for picture-in-picture; 16:9 while the size is unknown. */
    public static android.util.Rational aspectRatio(androidx.media3.common.VideoSize videoSize) {
        // A zero or negative size means the video size is not known yet.
        if (videoSize == null || videoSize.width <= 0 || videoSize.height <= 0) {
            return new android.util.Rational(16, 9);
        }
        // The width is scaled by the pixel aspect ratio: 1440 × 1.333 rounds to 1920, which gives
        // 1920:1080.
        return new android.util.Rational(Math.round(videoSize.width * videoSize.pixelWidthHeightRatio), videoSize.height);
    }

    /** The media info panel's video lines; a live stream has no duration line. */
    public static String videoInfo(androidx.media3.exoplayer.ExoPlayer player, boolean live) {
        androidx.media3.common.Format format = player.getVideoFormat();
        if (format == null) {
            return "-";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(format.sampleMimeType != null ? format.sampleMimeType : "-");
        if (format.codecs != null) {
            sb.append(" (").append(format.codecs).append(')');
        }
        sb.append('\n').append(format.width).append(" x ").append(format.height);
        if (format.frameRate > 0) {
            sb.append(" @ ").append(Math.round(format.frameRate)).append(" fps");
        }
        if (format.bitrate > 0) {
            // The bitrate is in bits per second: 4,500,000 shows as "4.50 Mbps". Locale.US keeps
            // the decimal point a dot.
            sb.append('\n').append(String.format(java.util.Locale.US, "%.2f Mbps", format.bitrate / 1_000_000f));
        }
        // A live stream gets no duration line even when the player reports a duration.
        if (!live && player.getDuration() > 0) {
            long s = player.getDuration() / 1000;
            // Milliseconds become h:mm:ss: 3,725,000 ms shows as 1:02:05. Hours do not wrap at 24.
            sb.append('\n').append(String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
        }
        return sb.toString();
    }

    /** The media info panel's audio lines. */
    public static String audioInfo(androidx.media3.exoplayer.ExoPlayer player) {
        androidx.media3.common.Format format = player.getAudioFormat();
        if (format == null) {
            return "-";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(format.sampleMimeType != null ? format.sampleMimeType : "-");
        if (format.language != null) {
            sb.append(" [").append(format.language).append(']');
        }
        if (format.channelCount > 0) {
            sb.append('\n').append(format.channelCount).append(" ch");
        }
        if (format.sampleRate > 0) {
            // The sample rate joins the channel line. Without a channel count it follows the mime
            // line instead.
            sb.append(", ").append(format.sampleRate).append(" Hz");
        }
        if (format.bitrate > 0) {
            // Integer division: 128,000 bps shows as 128 kbps and 127,999 as 127.
            sb.append('\n').append(format.bitrate / 1000).append(" kbps");
        }
        return sb.toString();
    }

    /** The text, or the fallback when it is empty or blank. */
    public static String textOrDefault(CharSequence text, String fallback) {
        // Blank means only whitespace. The text returned is trimmed: "  abc " gives "abc".
        return text == null || text.toString().trim().isEmpty() ? fallback : text.toString().trim();
    }

    /**
     * A panel API call (player_api.php): the action, its one id field, and the login.
     */
    public static RequestParams buildRequest(String action, String key, String value, String userName, String password) {
        // The login fields come first, then the action and the one id field.
        RequestParams params = buildLoginParams(userName, password);
        params.put("action", action);
        params.put(key, value);
        return params;
    }

    /**
     * Words that mark adult content in a category or stream name (case ignored).
     */
    public static final String[] RESTRICTED_WORDS = {"adult", "xxx", "18+"};

    /**
     * A category whose name marks adult content opens only after the parental-control unlock.
     */
    public static boolean isRestricted(String name) {
        // A missing name counts as not restricted.
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        // Matches anywhere in the name, not only whole words: "Adults Only" and "XXX Live" both
        // count.
        for (String word : RESTRICTED_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GETs url with the API key as its api_key query parameter and returns the response body;
     * empty when there is none.
     */
    public static String getWithKey(String url, String apiKey) throws IOException {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.setConnectTimeout(15L);
        builder.setReadTimeout(30L, TimeUnit.SECONDS);
        DialogBuilder request = new DialogBuilder();
        // The key is joined with "&" when the url already has a query, otherwise with "?". Only
        // the key is URL-encoded; the url is used as given.
        request.setUrl(url + (url.contains("?") ? "&" : "?") + "api_key=" + java.net.URLEncoder.encode(apiKey, "UTF-8"));
        ResponseBody response = builder.build().newCall(request.build()).execute().body;
        return response != null ? response.string() : "";
    }

    /**
     * The file extension of a stream's container ("mp4" gives ".mp4"): a download is saved, and
     * found again, under its name plus this.
     */
    public static String getFileExtension(String container) {
        // A null or empty container gives "", so the file name has no extension.
        if (container == null || container.isEmpty()) {
            return "";
        }
        // A leading dot is kept, not doubled: "mp4" and ".mp4" both give ".mp4".
        return container.startsWith(".") ? container : "." + container;
    }

    /**
     * A home's network icon (an ImageView), as PlaylistActivity sets it: off when not connected;
     * mobile data empty, Wi-Fi and Ethernet their glyphs.
     */
    public static void bindWifi(android.view.View icon, android.content.Context context) {
        // The view must be an ImageView; another type throws ClassCastException.
        android.widget.ImageView wifi = (android.widget.ImageView) icon;
        if (!androidx.nemosofts.utils.NetworkUtils.isConnected(context)) {
            wifi.setImageResource(com.irontvpro.app.R.drawable.ic_wifi_off);
        }
        // Checked in the order mobile, Wi-Fi, Ethernet, and the first match sets the icon. When
        // none matches, the icon stays as it is.
        if (androidx.nemosofts.utils.NetworkUtils.isConnectedMobile(context)) {
            wifi.setImageResource(com.irontvpro.app.R.drawable.selector_none);
        } else if (androidx.nemosofts.utils.NetworkUtils.isConnectedWifi(context)) {
            wifi.setImageResource(com.irontvpro.app.R.drawable.ic_wifi);
        } else if (androidx.nemosofts.utils.NetworkUtils.isConnectedEthernet(context)) {
            wifi.setImageResource(com.irontvpro.app.R.drawable.ic_ethernet);
        }
    }
}
