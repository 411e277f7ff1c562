package unnamed;

/**
 * A cast member of a movie; ClickDispatcher 14 shows the name.
 */
public final class MovieInfoItem {
    public final String name;

    public MovieInfoItem(String name) {
        this.name = name;
    }
}
