package unnamed;

/**
 * LiveFragment's posted steps; kind 0 loads the first page of the selected category's channels
 * (a load still running is cancelled), kind 1 opens the newly selected category (its parental
 * lock checked first, LiveFragment.playSelected).
 */
public final class LivePlayRunnable implements Runnable {
    public final LiveFragment fragment;
    public final int kind;

    public LivePlayRunnable(LiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The step is posted, so the fragment may have left its activity before it runs.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (kind) {
            case 0:
                if (fragment.loader != null) {
                    // The old category's load is cancelled before the paging state is reset below.
                    fragment.loader.cancel();
                }
                // Paging restarts at page 1 with the end flag cleared; LiveLoaderCallbacks sets
                // isLoadingCategory back to false when a page arrives.
                fragment.page = 1;
                fragment.isRefreshing = Boolean.FALSE;
                fragment.isLoadingCategory = Boolean.TRUE;
                fragment.loadChannels();
                break;
            case 1:
                fragment.playSelected();
                break;
            default:
                break;
        }
    }
}
