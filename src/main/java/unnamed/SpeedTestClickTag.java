package unnamed;

import android.view.View;

/**
 * A row of SpeedTestHolder; ClickDispatcher 11 hands its position to the list's click listener.
 */
public final class SpeedTestClickTag extends ClickPositionSource {
    public SpeedTestClickTag(View itemView) {
        super(itemView);
    }
}
