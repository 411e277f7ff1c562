package unnamed;

/**
 * A live channel of the panel (favourites and recents store it).
 */
public final class LiveStreamItem {
    public final String name;
    /**
     * categoryId is the value LiveViewLoader compares against the selected group.
     */
    public final String streamId;
    /**
     * May be null or blank, in which case LiveStreamAdapter shows its placeholder.
     */
    public final String streamIcon;
    public final String categoryId;

    public LiveStreamItem(String name, String streamId, String streamIcon, String categoryId) {
        this.name = name;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.categoryId = categoryId;
    }
}
