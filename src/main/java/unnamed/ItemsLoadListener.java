package unnamed;

import java.util.ArrayList;

/**
 * Told the status ("1" loaded) and one page of channels (LiveStreamItem) of a paged load.
 */
public interface ItemsLoadListener {
    void onStart();

    /**
     * Status "1" marks a loaded page, and channels holds that page's LiveStreamItem entries.
     */
    void onItemsLoaded(String status, ArrayList channels);
}
