package unnamed;

import java.util.List;

/**
 * A category list whose row click (ClickDispatcher 6, SeriesCategoryClickTag) hands the position to callback.
 */
public final class SeriesCategoryHolder {
    public final List<LiveStreamItem> items;
    public final ItemClickCallback callback;

    public SeriesCategoryHolder(List<LiveStreamItem> items, ItemClickCallback callback) {
        // Row positions index items; callback receives the position, not the item.
        this.items = items;
        this.callback = callback;
    }
}
