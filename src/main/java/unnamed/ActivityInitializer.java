package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class ActivityInitializer implements Invokable {
    public final int kind;
    public final androidx.fragment.app.r activity;

    public ActivityInitializer(androidx.fragment.app.r activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 to 3 falls to the default and builds a back-press dispatcher.
        switch (kind) {
            case 0:
                this.activity.reportFullyDrawn();
                return VoidValue.INSTANCE;
            case 1:
                return ActivitySupport.create(this.activity);
            case 2: {
                NavigationInput input = new NavigationInput();
                this.activity.getNavigationEventDispatcher().a(input);
                return input;
            }
            case 3: {
                androidx.fragment.app.r activity = this.activity;
                // Extras are null when the activity has no intent.
                return new SavedStateFactory(activity.getApplication(), activity,
                        activity.getIntent() != null ? activity.getIntent().getExtras() : null);
            }
            default: {
                androidx.fragment.app.r activity = this.activity;
                BackPressDispatcher dispatcher = new BackPressDispatcher(new ActivityAction(activity, 0));
                // Below API 33 the dispatcher is returned with no lifecycle observer. Off the main
                // thread the observer is only posted, so it may not be attached yet when the
                // dispatcher is returned.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Registration has to happen on the main thread.
                    if (!Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new IndexedRunnable(12, activity, dispatcher));
                    } else {
                        activity.getLifecycle().a(new DispatcherObserver(0, dispatcher, activity));
                    }
                }
                return dispatcher;
            }
        }
    }
}
