/*
 * Produces one activity-bound object per invoke() call, chosen by the kind fixed at construction:
 * 0 reports the activity fully drawn and returns Unit, 1 returns its fully-drawn reporter, 2
 * attaches a new NavigationInput, 3 builds a saved-state view-model factory, and any other value
 * builds a back-press dispatcher. Kinds 2 and up build a new object on every call.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityInitializer implements Function0 {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityInitializer(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.activity.reportFullyDrawn();
                return Unit.INSTANCE;
            case 1:
                return this.activity.getFullyDrawnReporter();
            case 2: {
                NavigationInput input = new NavigationInput();
                input.attach(this.activity);
                return input;
            }
            case 3: {
                FragmentActivity activity = this.activity;
                // The launching intent's extras become the factory's default arguments; with no
                // intent the factory gets null.
                return new SavedStateViewModelFactory(activity.getApplication(), activity,
                        activity.getIntent() != null ? activity.getIntent().getExtras() : null);
            }
            default: {
                FragmentActivity activity = this.activity;
                // Back presses that no registered callback handles fall back to the activity's own
                // onBackPressed.
                OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(activity::onBackPressed);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Registration has to happen on the main thread.
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        // Off the main thread the activity and dispatcher are handed to a task
                        // posted to the main looper instead; below API 33 no observer is added at
                        // all.
                        new Handler(Looper.getMainLooper()).post(new IndexedRunnable(12, activity, dispatcher));
                    } else {
                        activity.getLifecycle().addObserver(new DispatcherObserver(0, dispatcher, activity));
                    }
                }
                return dispatcher;
            }
        }
    }
}
