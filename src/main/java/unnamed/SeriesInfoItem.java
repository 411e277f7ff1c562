package unnamed;

/**
 * A series as ClickDispatcher 28 titles its dialog.
 */
public final class SeriesInfoItem {
    public final String name;

    public SeriesInfoItem(String name) {
        // Only the name is kept; the dialog needs nothing else.
        this.name = name;
    }
}
