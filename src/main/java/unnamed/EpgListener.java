package unnamed;

import java.util.ArrayList;

/**
 * Hears RemoteLoadTask's short-EPG load (kind 1): onStart before the request, onLoaded with the
 * EpgListing entries (empty when there are none or the request failed).
 */
public interface EpgListener {
    void onStart();

    void onLoaded(ArrayList epgLists);
}
