/*
 * Binds each list item to a poster card, reading a SeriesItem's cover or a MovieItem's stream
 * icon. The poster height is fixed when a holder is created, from the parent width and spanCount.
 * Holders keep that height when recycled, so a later setSpanCount only changes newly created
 * cards. Every bind sets the title, the rating and the image, and attaches a new click listener.
 * This keeps a recycled card from showing the previous item's values.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

/**
 * The poster grid of the movie and series screens: a MovieItem or SeriesItem per card (name,
 * rating stars unless the rating is "0" or empty, poster through TmdbImages' grid request). A
 * click hands the position to callback (ClickDispatcher 13).
 */
public final class PosterAdapter extends RecyclerBaseAdapter {
    public final Context context;
    public final ArrayList items;
    public final ItemClickCallback callback;
    public int spanCount = 1;

    public PosterAdapter(Context context, ArrayList items, ItemClickCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /**
     * The grid's columns; a card is a column wide and half as high again.
     */
    public void setSpanCount(int columns) {
        // The clamp keeps spanCount at least 1, so the width division in onCreateViewHolder cannot
        // divide by zero. Zero or negative columns act as one.
        this.spanCount = Math.max(1, columns);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MovieCardViewHolder holder = new MovieCardViewHolder(DialogUtils.inflate(parent, R.layout.row_poster, parent, false));
        // With a 1200 px parent and 4 columns, the width is 300 and the poster height is 450.
        // Before the parent is laid out its width is 0, and the layout's own height stays.
        int width = parent.getWidth() / spanCount;
        if (width > 0) {
            holder.poster.getLayoutParams().height = width * 3 / 2;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MovieCardViewHolder holder = (MovieCardViewHolder) viewHolder;
        Object item = items.get(position);
        String name;
        String rating;
        String image;
        // Any item that is not a SeriesItem is cast to MovieItem.
        if (item instanceof SeriesItem) {
            name = ((SeriesItem) item).name;
            rating = ((SeriesItem) item).rating;
            image = ((SeriesItem) item).cover;
        } else {
            name = ((MovieItem) item).name;
            rating = ((MovieItem) item).rating;
            image = ((MovieItem) item).streamIcon;
        }
        holder.titleText.setText(name);
        // A null, empty or "0" rating hides the stars. The text is also cleared so a recycled card
        // shows no old rating.
        boolean rated = rating != null && !rating.isEmpty() && !rating.equals("0");
        holder.starsContainer.setVisibility(rated ? View.VISIBLE : View.GONE);
        holder.ratingText.setText(rated ? rating : "");
        // Without an image URL the placeholder is set directly and no request is made.
        if (image == null || image.isEmpty()) {
            holder.poster.setImageResource(R.drawable.placeholder_vertical);
        } else {
            TmdbImages.gridRequest(context, image)
                    .placeholder(R.drawable.placeholder_vertical)
                    .error(R.drawable.placeholder_vertical)
                    .into(holder.poster);
        }
        // The ClickDispatcher gets this adapter and the holder being bound.
        holder.card.setOnClickListener(new ClickDispatcher(13, this, holder));
    }
}
