/*
 * Marks an ItemGroup as selected or not, and reports whether it can be selected.
 */
package unnamed;

public interface ItemSelectionCallback {

    void setSelected(ItemGroup item, boolean selected);

    boolean isSelectable(ItemGroup item);
}
