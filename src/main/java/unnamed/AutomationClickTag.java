package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of PosterAdapter; ClickDispatcher 21 hands its position to the adapter's callback.
 */
public final class AutomationClickTag extends RecyclerView.ViewHolder {
    public AutomationClickTag(View itemView) {
        super(itemView);
    }
}
