package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import lantevik.streambox.activity.ui.ChristmasActivity;

/**
 * A posted step; kind picks it. 10: moves the Christmas home's movie list bar one step every 20 ms
 * up to 50 while the list loads (target ChristmasCallbacks). 12: on the main thread, adds the
 * activity's DispatcherObserver 0 (ActivityInitializer; target the activity, dispatcher the
 * OnBackPressedDispatcher).
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object dispatcher;

    public IndexedRunnable(Object target, int kind) {
        // This form takes target first and has no dispatcher; the kind-first form carries one.
        this(kind, target, null);
    }

    public IndexedRunnable(int kind, Object target, Object dispatcher) {
        this.kind = kind;
        this.target = target;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                ChristmasActivity chris = ((ChristmasCallbacks) target).activity;
                // The step reposts itself every 20 ms until 50, so the bar fills in about one
                // second (50 × 20 ms).
                if (chris.movieProgressValue < 50) {
                    chris.movieProgressValue++;
                    chris.movieProgress.setProgress(chris.movieProgressValue);
                    chris.movieHandler.postDelayed(this, 20L);
                }
                return;
            }
            case 12: {
                ComponentActivity activity = (ComponentActivity) target;
                // This runs on the main thread because Lifecycle.addObserver must be called there.
                activity.getLifecycle().addObserver(new DispatcherObserver(0, (OnBackPressedDispatcher) dispatcher, activity));
                return;
            }
            default:
                return;
        }
    }
}
