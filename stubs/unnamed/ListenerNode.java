package unnamed;

/**
 * One entry of a FutureState's listener stack (swapped whole by AtomicOpsHelper.casListeners).
 */
public final class ListenerNode {
}
