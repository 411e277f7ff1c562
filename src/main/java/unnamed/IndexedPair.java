/*
 * Keeps an index, a holder and flags in final fields set once by the constructor.
 */
package unnamed;

public final class IndexedPair {
    public final Index index;
    public final Holder holder;
    public final int flags;

    public IndexedPair(Index index, Holder holder, int flags, long expires) {
        this.index = index;
        this.holder = holder;
        this.flags = flags;
    }
}
