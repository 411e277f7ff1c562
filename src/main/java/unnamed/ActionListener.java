package unnamed;

import java.util.ArrayList;

/**
 * Hears a paged list load (SeriesLoader; MultiPurposeHandler 21): onStart before the request, then
 * the status ("1" loaded) and the items of the page.
 */
public interface ActionListener extends LoadStartListener {
    /**
     * Only the status "1" means the page loaded.
     */
    void onCodeResult(String status, ArrayList list);
}
