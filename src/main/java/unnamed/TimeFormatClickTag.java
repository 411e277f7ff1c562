package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of AutomationHolder; ClickDispatcher 21 hands its position to the adapter's callback.
 */
public final class TimeFormatClickTag extends RecyclerView.ViewHolder {
    public TimeFormatClickTag(View itemView) {
        super(itemView);
    }
}
