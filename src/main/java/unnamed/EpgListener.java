package unnamed;

import java.util.ArrayList;

/**
 * Hears a channel's guide load (RemoteLoadTask kind 1): onStart before the request, then the
 * EpgItem list (empty when the panel has none or the request failed).
 */
public interface EpgListener {
    void onStart();

    /**
     * The list holds EpgItem entries and is empty, not null, on failure.
     */
    void onEpgLoaded(ArrayList list);
}
