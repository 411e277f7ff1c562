package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of table ids being gathered; build() ends the gathering and makes it read-only.
 */
public final class MutableIdSet extends AbstractSet {
    public Set backing = new HashSet();

    @Override
    public boolean add(Object id) {
        // A duplicate id returns false and leaves the set as it was.
        return backing.add(id);
    }

    public MutableIdSet build() {
        // After build, add throws UnsupportedOperationException; building again wraps the set once
        // more.
        backing = Collections.unmodifiableSet(backing);
        return this;
    }

    @Override
    public Iterator iterator() {
        return backing.iterator();
    }

    @Override
    public int size() {
        return backing.size();
    }
}
