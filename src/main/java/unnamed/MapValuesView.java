/*
 * Presents a live view of the values of a Kotlin MapBuilder. Reads and size go straight to the
 * map, and removals change the map itself. Adding is unsupported, since a value alone carries no
 * key. The remove, removeAll and retainAll paths check that the builder is still mutable before
 * touching it.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableCollection;

public final class MapValuesView extends AbstractCollection implements Collection, KMutableCollection {
    public final MapBuilder map;

    public MapValuesView(MapBuilder map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // A null argument fails the null check before the unsupported-operation error can be
        // thrown.
        Intrinsics.checkNotNullParameter(collection, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        MapBuilder builderMap = this.map;
        builderMap.getClass();
        return new MapBuilder.ValuesItr(builderMap);
    }

    @Override
    public final boolean remove(Object obj) {
        MapBuilder builderMap = this.map;
        builderMap.checkIsMutable$kotlin_stdlib();
        // removeValue reports whether a matching entry was found. The result is mapped to 0 or -1,
        // and the negative case returns false.
        int index = builderMap.removeValue$kotlin_stdlib(obj) ? 0 : -1;
        if (index < 0) {
            return false;
        }
        // removeValue$kotlin_stdlib took out the first entry holding the value.
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.map.checkIsMutable$kotlin_stdlib();
        // The inherited implementation removes through the values iterator. The mutability check
        // up front makes a frozen builder fail even when nothing would be removed.
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.map.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
