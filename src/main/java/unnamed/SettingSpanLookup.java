package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.streambox.activity.SettingActivity;

/**
 * Span sizes of SettingActivity's menu grid (3 columns): a section header (an item without icon)
 * fills the row, an entry takes one column.
 */
public final class SettingSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SettingActivity activity;

    public SettingSpanLookup(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        // Until the menu adapter is set, every cell takes one column.
        if (adapter instanceof SettingsMenuAdapter && ((SettingsMenuAdapter) adapter).items.get(position).icon == 0) {
            // Must equal the grid's column count of 3 for a header to fill its row.
            return 3;
        }
        return 1;
    }
}
