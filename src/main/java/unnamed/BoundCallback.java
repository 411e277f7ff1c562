/*
 * Forwards every lifecycle event to a CallbackTarget together with a fixed object given at
 * construction, passing that object first, then the event and the owner.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BoundCallback implements LifecycleEventObserver {
    public final CallbackTarget observer;
    public final Object bound;

    public BoundCallback(CallbackTarget observer, Object bound) {
        this.observer = observer;
        this.bound = bound;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        this.observer.onEvent(this.bound, event, owner);
    }
}
