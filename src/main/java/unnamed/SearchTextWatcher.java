/*
 * Re-runs a category filter, or schedules a search, each time a search field's text changes,
 * working in afterTextChanged so that it sees the finished edit. The filter cases hand the whole
 * text to the adapter's Filter. The SearchActivity case shares the activity's handler and
 * pendingRunnable with SearchClickListener and SearchEditorActionListener, which cancel that same
 * pending search before searching at once.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SearchActivity;
import lantevik.streambox.activity.SeriesActivity;

/**
 * Merged watcher of search fields; kind names the target. 0: a CategoryAdapter, filtered by the
 * text as it is typed. 4 / 5: FilterActivity's / FilterPlaylistActivity's categories, likewise;
 * 7 / 9: MovieActivity's / SeriesActivity's categories.
 * 8: SearchActivity, which searches once typing pauses (DelayedRunnable 8 with its search-now
 * click, SearchClickListener 1).
 */
public final class SearchTextWatcher implements TextWatcher {
    /**
     * Pause after the last key before SearchActivity searches.
     */
    public static final long SEARCH_DELAY_MS = 500L;

    /**
     * Cast in afterTextChanged to the type its kind implies, so kind and target must be given in
     * agreement.
     */
    public final Object target;
    public final int kind;

    public SearchTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Nothing happens before or during a change; all the work waits for afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                ((CategoryAdapter) target).getFilter().filter(s.toString());
                break;
            case 4: {
                FilterActivity act = (FilterActivity) target;
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.getFilter().filter(s.toString());
                }
                break;
            }
            case 5: {
                FilterPlaylistActivity act = (FilterPlaylistActivity) target;
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.getFilter().filter(s.toString());
                }
                break;
            }
            case 7: {
                MovieActivity act = (MovieActivity) target;
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.getFilter().filter(s.toString());
                }
                break;
            }
            case 9: {
                SeriesActivity act = (SeriesActivity) target;
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.getFilter().filter(s.toString());
                }
                break;
            }
            case 8: {
                SearchActivity act = (SearchActivity) target;
                // Each keystroke cancels the search posted by the one before it, so only a pause
                // runs a search: typing abc quickly posts three times but searches once, 500 ms
                // after the c.
                if (act.pendingRunnable != null) {
                    act.handler.removeCallbacks(act.pendingRunnable);
                }
                // Stored on the activity so that the search-now click or the keyboard action can
                // cancel it.
                act.pendingRunnable = new DelayedRunnable(new SearchClickListener(act, 1), 8);
                act.handler.postDelayed(act.pendingRunnable, SEARCH_DELAY_MS);
                break;
            }
            // Other kinds ignore text changes.
            default:
                break;
        }
    }
}
