package unnamed;

/**
 * Hears a lifecycle event together with the value bound to it (see BoundCallback).
 */
public interface CallbackTarget {
    /**
     * Receives the bound value first, then the event and the owner that raised it.
     */
    void onEvent(Object bound, androidx.lifecycle.Lifecycle.Event event, androidx.lifecycle.LifecycleOwner owner);
}
