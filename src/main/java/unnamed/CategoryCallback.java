package unnamed;

/**
 * A category of CategoryAdapter was chosen (its position in the adapter's full list).
 */
public interface CategoryCallback {
    /**
     * position indexes the adapter's full list, not the filtered rows shown.
     */
    void onCategorySelected(int position);
}
