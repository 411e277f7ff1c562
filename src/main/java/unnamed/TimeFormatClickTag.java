package unnamed;

import android.view.View;

/**
 * A row of AutomationHolder; ClickDispatcher 21 hands its position to the adapter's callback.
 */
public final class TimeFormatClickTag extends ClickPositionSource {
    public TimeFormatClickTag(View itemView) {
        super(itemView);
    }
}
