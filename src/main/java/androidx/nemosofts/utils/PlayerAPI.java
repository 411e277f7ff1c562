package androidx.nemosofts.utils;

/**
 * Stream URLs of an Xtream-style panel: {server}/movie|series|live/{user}/{password}/{id}.{ext}.
 * The server URL may come with or without its trailing slash, the container with or without its
 * dot.
 */
public final class PlayerAPI {
    private PlayerAPI() {
    }

    public static String getMovieURL(String serverUrl, String userName, String password, String streamId, String container) {
        return streamUrl(serverUrl, "movie/", userName, password, streamId, container);
    }

    public static String getEpisodeURL(String serverUrl, String userName, String password, String episodeId, String container) {
        return streamUrl(serverUrl, "series/", userName, password, episodeId, container);
    }

    /**
     * A live channel; an XUI One panel takes it under live/, an older panel straight under the
     * server URL.
     */
    public static String getLiveURL(Boolean isXui, String serverUrl, String userName, String password, String streamId, String extension) {
        // Only an explicit FALSE drops live/. A null isXui is treated like TRUE.
        return streamUrl(serverUrl, Boolean.FALSE.equals(isXui) ? "" : "live/", userName, password, streamId, extension);
    }

    /**
     * kind brings its own trailing slash, or is empty.
     */
    private static String streamUrl(String serverUrl, String kind, String userName, String password, String id, String extension) {
        String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        // A null or empty extension adds nothing. "mp4" and ".mp4" both end the URL in ".mp4".
        String ext = extension == null || extension.isEmpty() ? "" : extension.startsWith(".") ? extension : "." + extension;
        return base + kind + userName + "/" + password + "/" + id + ext;
    }
}
