package unnamed;

public final class BoundCallback implements EventCallback {
    public final CallbackTarget observer;
    public final Object onStateChanged;

    public BoundCallback(CallbackTarget observer, Object onStateChanged) {
        this.observer = observer;
        this.onStateChanged = onStateChanged;
    }

    @Override
    public final void dispatch(EventType event, EventOwner owner) {
        this.observer.onEvent(this.onStateChanged, event, owner);
    }
}
