package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A date row of the catch-up screen; its click is ClickDispatcher case 24.
 */
public final class CatchUpClickTag2 extends RecyclerView.ViewHolder {
    public CatchUpClickTag2(View itemView) {
        super(itemView);
    }
}
