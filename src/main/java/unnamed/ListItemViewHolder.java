/*
 * RecyclerView holder for a list row with a title, a logo, a more button and a surrounding layout.
 * It looks each view up once at construction, and a field is null if the row layout lacks that id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView logoView;
    public final ImageView moreButton;
    public final LinearLayout loginListLayout;

    public ListItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.iv_list_title);
        this.logoView = itemView.findViewById(R.id.iv_list_logo);
        this.moreButton = itemView.findViewById(R.id.iv_more);
        this.loginListLayout = itemView.findViewById(R.id.rl_login_list);
    }
}
