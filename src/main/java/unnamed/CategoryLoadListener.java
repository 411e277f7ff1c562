package unnamed;

import java.util.ArrayList;

/**
 * Hears a category or channel page load: onStart before it, then the status ("1" loaded) and the
 * loaded items (CategoryItem for categories).
 */
public interface CategoryLoadListener extends LoadStartListener {
    void onFilterResult(String status, ArrayList list);
}
