package unnamed;

/**
 * A series of the panel (favourites and recents store it).
 */
public final class SeriesItem {
    public final String name;
    public final String seriesId;
    public final String cover;
    public final String rating;
    public final String categoryId;

    /**
     * Values are kept as the panel sent them, all as strings; nothing is parsed or checked.
     */
    public SeriesItem(String name, String seriesId, String cover, String rating, String categoryId) {
        this.name = name;
        this.seriesId = seriesId;
        this.cover = cover;
        this.rating = rating;
        this.categoryId = categoryId;
    }
}
