package unnamed;

/**
 * Compare-and-set by locking on the state object, for when no lock-free atomics are used.
 */
public final class FutureAtomicHelper extends AtomicOpsHelper {
    @Override
    public final boolean casListeners(FutureState state, ListenerNode expect, ListenerNode update) {
        // Compares by identity, not equals, under the state's monitor.
        synchronized (state) {
            if (state.listeners != expect) {
                return false;
            }
            state.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState state, Object expect, Object update) {
        synchronized (state) {
            if (state.value != expect) {
                return false;
            }
            state.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureState state, WaiterNode expect, WaiterNode update) {
        synchronized (state) {
            if (state.waiters != expect) {
                return false;
            }
            state.waiters = update;
            return true;
        }
    }

    @Override
    public final void setWaiterNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void setWaiterThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }
}
