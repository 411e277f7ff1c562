package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

/**
 * Stand-in for the fragment library's transition operation on one fragment (SpecialEffectsController
 * .Operation, package-private there), as unnamed.CallbackRunnable takes it: it holds its fragment.
 * enterCallback reads a fragment's shared-element enter callback, which the library also keeps
 * package-private.
 */
public class FragmentOperation {
    public Fragment fragment;

    public static SharedElementCallback enterCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
