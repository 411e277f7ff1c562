/*
 * Holds an item list, an entry list, a checked-position set and a key-to-item map. At construction
 * it picks the item with the highest priority. findTab looks up a RankedItem by key in
 * positionMap, which starts empty.
 */
package unnamed;

import android.util.SparseBooleanArray;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public final class SelectionIndex {
    public static final DefaultHelper DEFAULT_HELPER = new DefaultHelper();
    public final List items;
    public final List entries;
    public final SparseBooleanArray checkedPositions;
    public final SimpleArrayMap positionMap;
    public final RankedItem maxItem;

    public SelectionIndex(List items, ArrayList entries) {
        this.items = items;
        this.entries = entries;
        this.checkedPositions = new SparseBooleanArray();
        this.positionMap = new SimpleArrayMap(0);

        // pick the item with the highest priority
        RankedItem max = null;
        // Starting at Integer.MIN_VALUE with a strict > keeps the first of tied items: priorities
        // 3, 7, 7 pick index 1. An empty list leaves maxItem null.
        int maxPriority = Integer.MIN_VALUE;
        for (int i = 0, n = items.size(); i < n; i++) {
            RankedItem next = (RankedItem) items.get(i);
            int nextPriority = next.priority;
            if (nextPriority > maxPriority) {
                max = next;
                maxPriority = nextPriority;
            }
        }
        this.maxItem = max;
    }

    /**
     * Returns null when the key has no mapping.
     */
    public final RankedItem findTab(SelectionKey key) {
        return (RankedItem) positionMap.get(key);
    }
}
