package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Lifecycle callbacks that do nothing, for when no reaction is needed.
 */
public final class EmptyLifecycleObserver implements LifecycleListener {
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
