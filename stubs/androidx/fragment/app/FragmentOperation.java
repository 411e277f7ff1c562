package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

/**
 * Stand-in for the fragment library's transition operation on one fragment (SpecialEffectsController
 * .Operation, package-private there; obfuscated z in unnamed.CallbackRunnable): c is its fragment.
 * enterCallback reads a fragment's shared-element enter callback, which the library also keeps
 * package-private.
 */
public class FragmentOperation {
    public Fragment c;

    public static SharedElementCallback enterCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
