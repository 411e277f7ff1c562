/*
 * Moves a view's drawable hotspot, where ripple-style effects center, to x and y.
 */
package unnamed;

import android.view.View;

public abstract class HotspotHelper {
    public static void setHotspot(View view, float x, float y) {
        view.drawableHotspotChanged(x, y);
    }
}
