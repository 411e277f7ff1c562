package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BoundCallback implements LifecycleEventObserver {
    public final CallbackTarget observer;
    public final Object onStateChanged;

    public BoundCallback(CallbackTarget observer, Object onStateChanged) {
        this.observer = observer;
        this.onStateChanged = onStateChanged;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        this.observer.onEvent(this.onStateChanged, event, owner);
    }
}
