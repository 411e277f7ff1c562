package unnamed;

import java.util.ArrayList;

/**
 * Hears a page load of a filter screen's channel list: onStart before it, then the result ("1" on
 * success) with the page's channels (empty at the end of the list).
 */
public interface ItemsLoadListener {
    void onStart();

    void onItemsLoaded(String status, ArrayList channels);
}
