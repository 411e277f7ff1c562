/*
 * Declares one callback that receives a list of items, a layout scope and two float values for
 * placing those items.
 */
package unnamed;

import java.util.List;

public interface LayoutCallback {
    void placeItems(List list, LayoutScope scope, float f, float f2);
}
