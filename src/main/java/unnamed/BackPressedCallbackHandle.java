/*
 * Tracks one back-press callback's membership in a CallbackGroup and its registry, keeping its own
 * enabled flag. Unregistering removes it from the group and both registry queues, and clears the
 * registry's current handle if it was this one. Enabling or disabling triggers a registry refresh
 * only while the handle is grouped.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressedCallbackHandle {
    public final OnBackPressedCallback callback;
    public final OnBackPressedDispatcher dispatcher;
    public boolean enabled;
    public CallbackGroup group;

    public BackPressedCallbackHandle(OnBackPressedCallback callback, OnBackPressedDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");
        // The enabled flag is copied once here; later setEnabled calls change only this flag, not
        // the callback.
        enabled = callback.isEnabled();
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
    
    public final void unregister() {
        CallbackGroup tmpGroup = group;
        if (tmpGroup != null) {
            OnBackPressedCallback callback = this.callback;
            // remove returns false once the handle is gone, so a repeated unregister does nothing.
            if (tmpGroup.handles.remove(this)) {
                CallbackRegistry registry = tmpGroup.registry;
                registry.getClass();
                BackPressedCallbackHandle tmpCurrentHandle = (BackPressedCallbackHandle) registry.currentHandle;
                if (equals(tmpCurrentHandle)) {
                    if (registry.state == -1) {
                        callback.getClass();
                    }
                    // Clearing the current handle, state and last event keeps the registry from
                    // pointing at a removed handle before refresh runs.
                    registry.currentHandle = null;
                    registry.state = 0;
                    registry.lastEvent = null;
                }
                ((ArrayDeque) registry.handles).remove(this);
                ((ArrayDeque) registry.enabledHandles).remove(this);
                // With no group, a later unregister returns at once and setEnabled stores the flag
                // without refreshing anything.
                group = null;
                registry.refresh();
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        // A refresh runs only on a real change, so setting the same value twice costs nothing.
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
