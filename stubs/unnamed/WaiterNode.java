package unnamed;

/**
 * One thread blocked in a FutureState's get(), linked to the next waiter.
 */
public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}
