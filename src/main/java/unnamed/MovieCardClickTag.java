package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

/**
 * A movie card of MovieCardAdapter (row_list_movie_banner): the card, its poster over a backdrop
 * of the same image, the title and the rating row.
 */
public class MovieCardClickTag extends RecyclerView.ViewHolder {
    public final View card;
    public final ImageView poster;
    public final ImageView backdrop;
    public final TextView titleText;
    public final View ratingContainer;
    public final TextView ratingText;

    /**
     * The views are looked up once per holder, so binding does not search the tree again; each is
     * null when the inflated layout lacks its id.
     */
    public MovieCardClickTag(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.rl_banner_card);
        poster = itemView.findViewById(R.id.iv_banner_poster);
        backdrop = itemView.findViewById(R.id.iv_banner_backdrop);
        titleText = itemView.findViewById(R.id.tv_banner_title);
        ratingContainer = itemView.findViewById(R.id.ll_banner_rating);
        ratingText = itemView.findViewById(R.id.tv_banner_rating);
    }
}
