/*
 * Holds one movie's fields as strings, each set once in the constructor and never changed.
 */
package unnamed;

/**
 * A movie of the panel (favourites and recents store it).
 */
public final class MovieItem {
    public final String name;
    /**
     * On a playlist page MovieCallback passes this as the video url to the player.
     */
    public final String streamId;
    public final String streamIcon;
    public final String rating;
    public final String imdbId;
    /**
     * MovieActionFragment compares it with each category's id to fill that category's section.
     */
    public final String categoryId;

    public MovieItem(String name, String streamId, String streamIcon, String rating, String imdbId, String categoryId) {
        this.name = name;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.rating = rating;
        this.imdbId = imdbId;
        this.categoryId = categoryId;
    }
}
