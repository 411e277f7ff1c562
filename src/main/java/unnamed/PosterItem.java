package unnamed;

/**
 * One poster of the admin panel's poster list (helper get_poster); the Sports home shows the
 * first one (MovieSeriesCallback.loadPoster).
 */
public final class PosterItem {
    /**
     * The poster's image address as the helper gives it.
     */
    public final String imageUrl;

    public PosterItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
