package unnamed;

/**
 * The compare-and-set steps a listenable future's state needs (as in Guava's AbstractFuture
 * AtomicHelper, which is private there); FutureAtomicHelper does them under a lock.
 */
public abstract class AtomicOpsHelper {
    public abstract boolean casListeners(FutureState state, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(FutureState state, Object expect, Object update);

    public abstract boolean casWaiters(FutureState state, WaiterNode expect, WaiterNode update);

    public abstract void setWaiterNext(WaiterNode waiter, WaiterNode next);

    public abstract void setWaiterThread(WaiterNode waiter, Thread thread);
}
