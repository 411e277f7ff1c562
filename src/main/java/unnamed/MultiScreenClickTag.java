package unnamed;

import android.view.View;

/**
 * A row of SpeedTestHolder; ClickDispatcher 12 hands its position to the list's long-click listener.
 */
public final class MultiScreenClickTag extends ClickPositionSource {
    public MultiScreenClickTag(View itemView) {
        super(itemView);
    }
}
