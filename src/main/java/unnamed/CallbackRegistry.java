package unnamed;

import java.util.ArrayDeque;

/**
 * The back-press callback handles of a dispatcher: all of them, the enabled ones, and the one an
 * in-progress back gesture (state, lastEvent) goes to. refresh() recounts the enabled ones.
 */
public final class CallbackRegistry {
    public final Object handles = new ArrayDeque();
    public final Object enabledHandles = new ArrayDeque();
    public Object currentHandle;
    public int state;
    public Object lastEvent;

    /**
     * Rebuilds enabledHandles from scratch, in registration order. Run it again after any handle's
     * enabled flag changes, or enabledHandles keeps stale entries.
     */
    public void refresh() {
        ArrayDeque enabled = (ArrayDeque) enabledHandles;
        enabled.clear();
        for (Object handle : (ArrayDeque) handles) {
            if (((BackPressedCallbackHandle) handle).enabled) {
                enabled.add(handle);
            }
        }
    }
}
