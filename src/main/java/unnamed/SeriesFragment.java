package unnamed;

import android.os.Bundle;

/**
 * The VibeUI home's series tab: MovieListFragment's series list, with the settings and the busy
 * flag that the tab button (TabClickListener) and the download callback (CallbackHolder 12) use.
 */
public class SeriesFragment extends MovieListFragment {
    public PrefManager prefs;
    /**
     * True while the series list is being downloaded; the tab button then starts no second load.
     */
    public boolean isBusy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because requireContext throws before the fragment is attached, as it
        // would be at field init.
        prefs = new PrefManager(requireContext(), 20);
    }

    /**
     * Marks the download as running (download bar shown) or finished.
     */
    public static void setLoading(SeriesFragment fragment, boolean loading) {
        // The flag and the bar change together, so the tab button's busy check matches what is on
        // screen.
        fragment.isBusy = loading;
        setDownloadVisible(fragment, loading);
    }
}
