/*
 * Holds the clear label, its icon and the surrounding container of one inflated row. Each is
 * looked up once by id in the constructor, so binding code can reuse the views without searching
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

public final class ClearHistoryViewHolder extends RecyclerView.ViewHolder {

	@NonNull public final TextView title;
	@NonNull public final ImageView icon;
	@NonNull public final RelativeLayout container;

	public ClearHistoryViewHolder(@NonNull View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.tv_clear);
		icon = itemView.findViewById(R.id.iv_icon);
		container = itemView.findViewById(R.id.rl_clear);
	}
}
