package unnamed;

/**
 * A tile of the select-player screen: icon, title, and whether it is an extra (not a login) tile.
 */
public final class PlayerOptionItem {
    public final int icon;
    public final String title;
    /**
     * false marks a login tile and true an extra tile.
     */
    public final boolean extra;

    public PlayerOptionItem(int icon, String title, boolean extra) {
        this.icon = icon;
        this.title = title;
        this.extra = extra;
    }
}
