package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of SpeedTestHolder; ClickDispatcher 11 hands its position to the list's click listener.
 */
public final class SpeedTestClickTag extends RecyclerView.ViewHolder {
    public SpeedTestClickTag(View itemView) {
        super(itemView);
    }
}
