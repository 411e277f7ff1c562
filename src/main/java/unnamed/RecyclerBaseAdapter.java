package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's Adapter under the name the app's list adapters extend; their rows are
 * ClickPositionSource holders.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<ClickPositionSource> {
}
