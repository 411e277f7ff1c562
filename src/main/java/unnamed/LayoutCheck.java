package unnamed;

/**
 * Whether a paged grid must be laid out again for the current item count, page and column counts.
 */
public interface LayoutCheck {
    /**
     * Returns true when the grid must be laid out again for these counts.
     */
    boolean hasChanged(int currentCount, int currentPage, int gridCountLandscape, int gridCountPortrait, int maxPage);
}
