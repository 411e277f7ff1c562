package unnamed;

import android.view.View;

/**
 * A poster of AutomationHolder; ClickDispatcher 13 hands its position to the adapter's callback.
 */
public final class AutomationClickTag extends ClickPositionSource {
    public AutomationClickTag(View itemView) {
        super(itemView);
    }
}
