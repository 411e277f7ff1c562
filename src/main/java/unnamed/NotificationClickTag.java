package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the notifications list; ClickDispatcher 15 opens the notification at its position.
 */
public final class NotificationClickTag extends RecyclerView.ViewHolder {
    /**
     * Holds no views; only its position is used.
     */
    public NotificationClickTag(View itemView) {
        super(itemView);
    }
}
