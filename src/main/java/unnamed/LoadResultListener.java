package unnamed;

import java.util.ArrayList;

/**
 * Told the status ("1" found, else none or failed) and the items of a finished list load.
 */
public interface LoadResultListener {
    /**
     * LiveLoaderCallbacks treats status "1" with an empty items list as the end of paging.
     */
    void onEnd(String status, ArrayList items);
}
