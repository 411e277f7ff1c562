/*
 * Filtering runs in two steps. performFiltering builds the matching list from adapter.allItems off
 * the UI thread, then publishResults swaps that list into adapter.items and redraws.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows a CategoryAdapter to the categories whose name holds the typed text (case ignored); an
 * empty text shows them all again (kind 1).
 */
public final class CategoryFilter extends Filter {
    public final CategoryAdapter adapter;
    public final int kind;

    public CategoryFilter(CategoryAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        List all = adapter.allItems;
        List found;
        // A null text counts as empty. Because the text is trimmed and lowercased, " News "
        // matches a category named "Sports news".
        String query = text == null ? "" : text.toString().trim().toLowerCase();
        if (query.isEmpty()) {
            // An empty query hands back the full list itself rather than a copy, so items and
            // allItems end up as the same list.
            found = all;
        } else {
            found = new ArrayList();
            for (Object o : all) {
                String name = ((CategoryItem) o).name;
                // Categories with a null name never match.
                if (name != null && name.toLowerCase().contains(query)) {
                    found.add(o);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence text, FilterResults results) {
        // This runs on the UI thread, so replacing items and notifying here is what makes the
        // narrowed list appear.
        adapter.items = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}
