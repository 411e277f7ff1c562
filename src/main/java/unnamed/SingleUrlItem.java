package unnamed;

/**
 * A saved single stream URL (row of the single table).
 */
public final class SingleUrlItem {
    /**
     * The row's id as text; the grid shows only name and URL.
     */
    public final String id;
    public final String anyName;
    public final String url;

    public SingleUrlItem(String id, String anyName, String url) {
        this.id = id;
        this.anyName = anyName;
        this.url = url;
    }
}
