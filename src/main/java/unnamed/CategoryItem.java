package unnamed;

/**
 * A category of the panel's live, movie or series lists (or a playlist group): its id and name.
 */
public final class CategoryItem {
    /**
     * For playlist groups, CategoryLoader sets id to the group name itself.
     */
    public final String id;
    public final String name;

    public CategoryItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
