package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's ViewHolder under the name the app's list holders extend; the click listeners read
 * the clicked row from its position.
 */
public abstract class ClickPositionSource extends RecyclerView.ViewHolder {
    public ClickPositionSource(View itemView) {
        super(itemView);
    }
}
