package unnamed;

import android.view.View;

/**
 * The sort dialog's buttons (Dialogs.showFilterDialog); kind 0 cancel closes it, 1 submit stores
 * the chosen order (Dialogs.orderFlag) under the type's key (1 live_order, 2 movie_order, 3
 * series_order, 4 episodes_order), closes it and tells the listener.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final int type;
    public final DataLoader prefs;
    public final OnFilterListener listener;
    public final int kind;

    public FilterClickListener(int type, DataLoader prefs, OnFilterListener listener, int kind) {
        this.type = type;
        this.prefs = prefs;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // Another type saves nothing, but the dialog still closes and submit still tells the
            // listener.
            String key = type == 1 ? "live_order" : type == 2 ? "movie_order" : type == 3 ? "series_order" : type == 4 ? "episodes_order" : null;
            if (key != null) {
                prefs.saveBoolean(key, Dialogs.orderFlag);
            }
        }
        // Every kind closes the dialog. Only submit (kind 1) then calls the listener, after it has
        // closed.
        Dialogs.dismissDialog();
        if (kind == 1 && listener != null) {
            listener.onFilterChanged();
        }
    }
}
