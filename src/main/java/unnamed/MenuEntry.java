package unnamed;

/**
 * An entry of a menu list: its title and icon; icon 0 marks a section header.
 */
public final class MenuEntry {
    public final String title;
    /**
     * 0 marks a section header; any other value marks a normal entry.
     */
    public final int icon;

    public MenuEntry(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
