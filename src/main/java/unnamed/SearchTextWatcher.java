package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Merged search-field watcher; kind picks what the typed text filters (target). 0: a
 * CategoryAdapter, whose filter narrows the category list as the text changes. The screens' own
 * kinds (4 FilterActivity, 5 FilterPlaylistActivity, 7 MovieActivity, 8 SearchActivity, 9
 * SeriesActivity) are cases their screens add.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                ((CategoryAdapter) this.target).getFilter().filter(s.toString());
                return;
            default:
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
