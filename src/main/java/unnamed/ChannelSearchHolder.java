package unnamed;

import java.util.List;

/**
 * The category search list: a picked category (ClickDispatcher 3) goes to callback as its index
 * in backupItems, the unfiltered list.
 */
public final class ChannelSearchHolder {
    /**
     * Indices given to callback refer to this unfiltered list, not to the filtered one shown.
     */
    public final List<CategoryItem> backupItems;
    public final ItemClickCallback callback;

    public ChannelSearchHolder(List<CategoryItem> backupItems, ItemClickCallback callback) {
        this.backupItems = backupItems;
        this.callback = callback;
    }
}
