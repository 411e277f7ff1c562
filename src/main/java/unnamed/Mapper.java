package unnamed;

import com.google.common.base.Function;

/**
 * Maps list items; kind picks the mapping. 29: the fetched campaigns stream as they are
 * (MultiRoleCallback 14).
 */
public final class Mapper implements Function {
    public final int kind;

    public Mapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        // Every kind returns the item unchanged; kind 29 needs no mapping.
        switch (kind) {
            default:
                return item;
        }
    }
}
