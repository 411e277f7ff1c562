package unnamed;

import android.view.View;

import lantevik.streambox.activity.SearchActivity;

/**
 * SearchActivity's clicks; kind 0 the back arrow (closes the screen), 1 the search icon (searches
 * for the typed text now; also run by DelayedRunnable 8 once typing pauses, with no view).
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            default:
                // The delayed run may fire while the screen is closing; there is no search then.
                if (activity.isFinishing()) {
                    return;
                }
                // Searching now drops any delayed search still pending, so the same text is not
                // searched twice.
                if (activity.pendingRunnable != null) {
                    activity.handler.removeCallbacks(activity.pendingRunnable);
                }
                activity.search();
                break;
        }
    }
}
