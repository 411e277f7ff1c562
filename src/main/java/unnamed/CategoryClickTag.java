package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

/**
 * A category row of CategoryAdapter: its name as phones show it (title) and as TV boxes show it
 * (tvTitle, focusable).
 */
public final class CategoryClickTag extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView tvTitle;

    public CategoryClickTag(View itemView) {
        super(itemView);
        // Both names are looked up on every row. Per the class comment, phones use title and TV
        // boxes use tvTitle.
        this.title = itemView.findViewById(R.id.tv_cat_title);
        this.tvTitle = itemView.findViewById(R.id.tv_cat_title_tv);
    }
}
