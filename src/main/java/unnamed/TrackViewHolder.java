/*
 * RecyclerView holder for a row with main text, sub text and icon. It keeps the callback it was
 * given and sets the row's click listener once at construction, passing this holder and code 21.
 * Below Android 8.0 the row is made focusable explicitly, since the automatic focusable default
 * only exists from that level on.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

public final class TrackViewHolder extends RecyclerView.ViewHolder {

    public final ItemClickCallback callback;
    public final TextView mainText;
    public final TextView subText;
    public final ImageView iconView;

    public TrackViewHolder(ItemClickCallback callback, View itemView) {
        super(itemView);
        this.callback = callback;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            itemView.setFocusable(true);
        }

        // Each lookup gives null if the inflated row lacks that id.
        this.mainText = itemView.findViewById(R.id.exo_main_text);
        this.subText = itemView.findViewById(R.id.exo_sub_text);
        this.iconView = itemView.findViewById(R.id.exo_icon);

        itemView.setOnClickListener(new BackClickListener(this, 21));
    }
}
