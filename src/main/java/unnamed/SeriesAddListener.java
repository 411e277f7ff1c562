package unnamed;

/**
 * Hears the series list refresh from the panel: onStart before it, then the status ("1" saved) and
 * the panel's message.
 */
public interface SeriesAddListener extends LoadStartListener {
    /**
     * Called after onStart; status "1" means saved, and message holds the panel's text.
     */
    void onSeriesAdded(String status, String message);
}
