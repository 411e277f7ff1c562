/*
 * An ArrayAdapter over a dialog's items: each row is inflated from resource, and its text is shown
 * in the textViewResourceId view.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * List adapter for a dialog's plain items.
 */
public final class DialogItemAdapter extends ArrayAdapter<CharSequence> {
    public DialogItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        super(context, resource, textViewResourceId, items);
    }
}
