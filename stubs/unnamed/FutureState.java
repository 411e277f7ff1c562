package unnamed;

/**
 * State of a listenable future that AtomicOpsHelper swaps: result, listener stack, waiter stack.
 */
public class FutureState {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
