/*
 * Maps each set compat inset bit to the matching platform WindowInsets.Type value and ORs them
 * into one mask.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * Turns a WindowInsetsCompat.Type mask into the platform's WindowInsets.Type mask.
 */
public final class InsetTypes {
    public static int toPlatformType(int typeMask) {
        int result = 0;
        // Walks bits 1 to 128, so bits above 128 are ignored and bit 128 falls to displayCutout;
        // for example, mask 3 gives statusBars | navigationBars, and a zero mask returns 0.
        for (int i = 1; i <= 128; i <<= 1) {
            if ((typeMask & i) == 0) {
                continue;
            }
            switch (i) {
                case 1: result |= WindowInsets.Type.statusBars(); break;
                case 2: result |= WindowInsets.Type.navigationBars(); break;
                case 4: result |= WindowInsets.Type.captionBar(); break;
                case 8: result |= WindowInsets.Type.ime(); break;
                case 16: result |= WindowInsets.Type.systemGestures(); break;
                case 32: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case 64: result |= WindowInsets.Type.tappableElement(); break;
                default: result |= WindowInsets.Type.displayCutout(); break;
            }
        }
        return result;
    }
}
