package androidx.nemosofts.utils;

/**
 * TMDB API URLs. The base (setting tmdb.url, default https://api.themoviedb.org) may be pointed at
 * a local stand-in.
 */
public final class ThemoviedbAPI {
    private ThemoviedbAPI() {
    }

    /**
     * The backdrop and poster list of one movie: {base}/3/movie/{id}/images.
     */
    public static String getMovieImages(String movieId) {
        // The setting is read on every call, so a changed tmdb.url applies to the next URL. The id
        // goes in as given.
        return System.getProperty("tmdb.url", "https://api.themoviedb.org") + "/3/movie/" + movieId + "/images";
    }
}
