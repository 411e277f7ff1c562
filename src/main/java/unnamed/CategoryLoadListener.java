package unnamed;

import java.util.ArrayList;

/**
 * Told the status ("1" loaded) and the categories (CategoryItem) of a finished category load.
 */
public interface CategoryLoadListener extends LoadStartListener {
    /**
     * categories is a raw list whose entries are CategoryItem, per the class comment.
     */
    void onFilterResult(String status, ArrayList categories);
}
