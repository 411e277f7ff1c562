package unnamed;

import android.view.View;

/**
 * Buttons of the sort-order dialog (Dialogs.showFilterDialog); kind names the button: 0 cancel
 * (closes the dialog), 1 submit (stores the chosen order, Dialogs.orderFlag, under the order key of
 * type: 1 live, 2 movie, 3 series, 4 episodes; closes the dialog and tells target).
 */
public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    public final int type;
    public final DataLoader store;
    public final OnFilterListener target;

    public FilterClickListener(int type, DataLoader store, OnFilterListener target, int kind) {
        this.kind = kind;
        this.type = type;
        this.store = store;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                DialogHolder.dismiss();
                break;
            case 1: {
                String key = type == 1 ? "live_order" : type == 2 ? "movie_order"
                        : type == 3 ? "series_order" : type == 4 ? "episodes_order" : null;
                if (key != null) {
                    store.saveBoolean(key, Dialogs.orderFlag);
                }
                DialogHolder.dismiss();
                target.onFilter();
                break;
            }
            default:
                break;
        }
    }
}
