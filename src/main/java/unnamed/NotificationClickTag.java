package unnamed;

import android.view.View;

/**
 * A row of the notifications list; ClickDispatcher 15 opens the notification at its position.
 */
public final class NotificationClickTag extends ClickPositionSource {
    public NotificationClickTag(View itemView) {
        super(itemView);
    }
}
