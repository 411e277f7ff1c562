package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A menu tile of MovieCardAdapter (row_list_menu); the adapter looks its views up.
 */
public final class MenuViewHolder extends ClickPositionSource {
    public RelativeLayout container;
    public TextView title;
    public ImageView icon;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }
}
