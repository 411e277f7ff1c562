package unnamed;

/**
 * Lifecycle callbacks that do nothing, for when no reaction is needed.
 */
public final class EmptyLifecycleObserver implements LifecycleCallbacks {
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
