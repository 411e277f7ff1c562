package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A menu tile of MovieCardAdapter (row_list_menu); the adapter looks its views up.
 */
public final class MenuViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves these fields null; MovieCardAdapter fills them in.
     */
    public RelativeLayout container;
    public TextView title;
    public ImageView icon;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }
}
