/*
 * Passes a search field's current text to the screen it belongs to when the keyboard's search
 * action fires, then hides the soft keyboard. The target is cast to the type its kind implies, so
 * kind and target must be given in agreement. The filter cases go through the category adapter's
 * Filter; the SearchActivity case cancels the pending delayed search that SearchTextWatcher posts
 * and searches at once.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.SearchActivity;

/**
 * Merged keyboard-action listener of search fields; kind names the target. On the search (or
 * done/enter) action the keyboard closes and: 3 / 4 FilterActivity's / FilterPlaylistActivity's
 * categories are filtered by the text, 6 LiveTvActivity's and 5 LiveFragment's the same; 8
 * SearchActivity searches at once (a pending delayed search is dropped).
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Kept as Object because one listener serves several activity and fragment types.
     */
    public final Object target;
    public final int kind;

    public SearchEditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter counts only on key down, so the key-up that follows does not run the
        // action a second time.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        // Other actions return false, so the editor keeps its default handling of them.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        String text = view.getText().toString();
        switch (kind) {
            case 3: {
                FilterActivity act = (FilterActivity) target;
                // When no adapter is set yet, the action does nothing but hide the keyboard.
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.getFilter().filter(text);
                }
                break;
            }
            case 4: {
                FilterPlaylistActivity act = (FilterPlaylistActivity) target;
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.getFilter().filter(text);
                }
                break;
            }
            case 6: {
                LiveTvActivity act = (LiveTvActivity) target;
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.getFilter().filter(text);
                }
                break;
            }
            case 5: {
                LiveFragment fragment = (LiveFragment) target;
                if (fragment.categoryAdapter != null) {
                    fragment.categoryAdapter.getFilter().filter(text);
                }
                break;
            }
            case 8: {
                SearchActivity act = (SearchActivity) target;
                // The search still waiting from typing is dropped so that it does not run again
                // right after this immediate one.
                if (act.pendingRunnable != null) {
                    act.handler.removeCallbacks(act.pendingRunnable);
                }
                act.search();
                break;
            }
            // Unknown kinds return false without hiding the keyboard, leaving the action to the
            // editor.
            default:
                return false;
        }
        // getSystemService can return null, hence the check; the field's window token limits the
        // hiding to the window that holds this field.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returning true consumes the action.
        return true;
    }
}
