package unnamed;

/**
 * The enabled flag is copied from the callback once, at construction. Later changes must go
 * through setEnabled so the registry refreshes.
 */
public final class BackPressedCallbackHandle {
    public final BackPressCallback callback;
    public final BackEventSource dispatcher;
    public boolean enabled;
    public CallbackGroup group;

    public BackPressedCallbackHandle(BackPressCallback callback, BackEventSource dispatcher) {
        Checks.checkNotNullParameter(callback, "onBackPressedCallback");
        enabled = callback.enabled;
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
    
    /**
     * This does nothing when the handle has no group or is no longer in it, so a second call does
     * nothing.
     */
    public final void unregister() {
        CallbackGroup tmpGroup = group;
        if (tmpGroup != null) {
            BackPressCallback callback = this.callback;
            if (tmpGroup.handles.remove(this)) {
                CallbackRegistry registry = tmpGroup.registry;
                registry.getClass();
                BackPressedCallbackHandle tmpCurrentHandle = (BackPressedCallbackHandle) registry.currentHandle;
                // If this handle is the registry's current one, its in-progress state is cleared
                // so no later event reaches it.
                if (equals(tmpCurrentHandle)) {
                    if (registry.state == -1) {
                        callback.getClass();
                    }
                    registry.currentHandle = null;
                    registry.state = 0;
                    registry.lastEvent = null;
                }
                ((HandleDeque) registry.handles).remove(this);
                ((HandleDeque) registry.enabledHandles).remove(this);
                // The group is cleared before the refresh, so later calls return early.
                group = null;
                registry.refresh();
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        // Only a real change triggers a refresh.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            CallbackGroup tmpGroup = group;
            if (tmpGroup != null) {
                CallbackRegistry registry = tmpGroup.registry;
                if (registry != null) {
                    registry.refresh();
                }
            }
        }
    }
}
