package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's name for a list row's view holder (RecyclerView.ViewHolder); a click reads the row's
 * position from it (getPosition).
 */
public abstract class ClickPositionSource extends RecyclerView.ViewHolder {

    public ClickPositionSource(View itemView) {
        super(itemView);
    }
}
