/*
 * Caches the card, rounded poster, star row, rating text and title views of one movie card row.
 * Each is found once by id in the constructor so binding can reuse it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageViewRound;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

public final class MovieCardViewHolder extends RecyclerView.ViewHolder {
	@NonNull public final View card;
	@NonNull public final ImageViewRound poster;
	@NonNull public final LinearLayout starsContainer;
	@NonNull public final TextView ratingText;
	@NonNull public final TextView titleText;

	public MovieCardViewHolder(@NonNull View itemView) {
		super(itemView);
		// The NonNull marks are not enforced: findViewById yields null for any id missing from
		// itemView, so the inflated layout must contain all five ids.
		card = itemView.findViewById(R.id.fd_movie_card);
		poster = itemView.findViewById(R.id.iv_movie);
		starsContainer = itemView.findViewById(R.id.ll_card_star);
		ratingText = itemView.findViewById(R.id.tv_movie_rating);
		titleText = itemView.findViewById(R.id.tv_movie_title);
	}
}
