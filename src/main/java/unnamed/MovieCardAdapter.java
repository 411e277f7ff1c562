/*
 * Binds RecyclerView rows in the mode chosen by whichever constructor ran. The item list, listener
 * and card sizes are fixed at construction and never change. onCreateViewHolder inflates a banner
 * row or a menu row for that mode. onBindViewHolder casts the holder and item to the mode's types,
 * sizes the views, fills in text and images, and attaches a click handler that receives the
 * adapter. Card width comes from DeviceUtils, and card height is a third of that width.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.utils.DeviceUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter with three modes fixed by the constructor: 0 lists MovieItem, 1 lists SeriesItem, 2
 * lists MenuEntry as a menu grid.
 */
public final class MovieCardAdapter extends RecyclerBaseAdapter {

    /**
     * Selects the branch in every switch. It is set only by the constructors: 0 with the plain
     * MovieCardCallback constructor, 1 with the byte variant, 2 with a MenuSelectionListener.
     */
    public final int viewType;
    public final List items;
    /**
     * Typed as Object because it holds either a MovieCardCallback or a MenuSelectionListener,
     * depending on the constructor.
     */
    public final Object listener;
    /**
     * Computed by DeviceUtils.getColumnWidth, passed 2 in the two card modes and 4 in menu mode.
     */
    public final int columnWidth;
    /**
     * A third of columnWidth by integer division: a width of 300 gives 100, and 302 gives 100 as
     * well.
     */
    public final int cardHeight;

    /**
     * The trailing byte is never read. It only gives this constructor a signature distinct from
     * the mode-0 one, and choosing it selects mode 1.
     */
    public MovieCardAdapter(Context context, ArrayList items, MovieCardCallback listener, byte b) {
        this.viewType = 1;
        this.items = items;
        this.listener = listener;
        this.columnWidth = DeviceUtils.getColumnWidth(context, 2,0);
        this.cardHeight = columnWidth / 3;
        setHasStableIds(true);
    }

    public MovieCardAdapter(Context context, ArrayList items, MovieCardCallback listener) {

        this.viewType = 0;
        this.items = items;
        this.listener = listener;
        this.columnWidth = DeviceUtils.getColumnWidth(context, 2,0);
        this.cardHeight = columnWidth / 3;
        setHasStableIds(true);
    }

    /**
     * Menu mode does not turn on stable ids, unlike both card modes.
     */
    public MovieCardAdapter(Context context, ArrayList items, MenuSelectionListener listener) {
        this.viewType = 2;
        this.items = items;
        this.listener = listener;
        this.columnWidth = DeviceUtils.getColumnWidth(context, 4,0);
        this.cardHeight = columnWidth / 3;
    }

    @Override
    public final int getItemCount() {
        // All three branches return the same list size.
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public long getItemId(int i) {
        // Both card modes use the position itself as the item id; menu mode defers to the
        // superclass.
        switch (this.viewType) {
            case 0:
                return i;
            case 1:
                return i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int cardHeight = this.cardHeight;
        switch (this.viewType) {
            case 0:
                MovieCardClickTag movieCardClickTag = (MovieCardClickTag) holder;
                final MovieItem movieItem = (MovieItem) this.items.get(position);
                movieCardClickTag.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Poster and card are both set to columnWidth wide and 1.1 times cardHeight tall,
                // truncated to int: a cardHeight of 100 gives 110 px, and 33 gives 36 px.
                movieCardClickTag.poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (cardHeight * 1.1)));
                movieCardClickTag.card.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (cardHeight * 1.1)));

                movieCardClickTag.titleText.setText(movieItem.name);
                final String rating = movieItem.rating;
                // Only a rating of exactly "0" hides the rating row. Any other text, including an
                // empty string, is written into ratingText.
                if (!rating.isEmpty() && rating.equals("0")) {
                    movieCardClickTag.ratingContainer.setVisibility(View.GONE);
                } else {
                    movieCardClickTag.ratingText.setText(rating);
                }

                // Any exception thrown while building or starting the image requests is swallowed
                // here, so the row still gets its click handler below.
                try {
                    final String streamIcon = movieItem.streamIcon;
                    // With an icon URL, the same image is requested three times. The poster and
                    // the backdrop get it with the vertical placeholder for loading and for error.
                    // A 100x100 copy with no fade goes to a BannerTarget built from the holder and
                    // 0. Without a URL, both image views get the placeholder directly.
                    if (streamIcon != null && !streamIcon.isEmpty()) {
                        RequestCreator posterRequest = TmdbImages.getInstance(movieCardClickTag.poster.getContext()).load(streamIcon);
                        posterRequest.placeholder(R.drawable.placeholder_vertical);
                        posterRequest.error(R.drawable.placeholder_vertical);
                        posterRequest.into(movieCardClickTag.poster, null);
                        RequestCreator backdropRequest = TmdbImages.getInstance(movieCardClickTag.poster.getContext()).load(streamIcon);
                        backdropRequest.placeholder(R.drawable.placeholder_vertical);
                        backdropRequest.error(R.drawable.placeholder_vertical);
                        backdropRequest.into(movieCardClickTag.backdrop, null);
                        RequestCreator targetRequest = TmdbImages.getInstance(movieCardClickTag.poster.getContext()).load(streamIcon);
                        targetRequest.noFade();
                        targetRequest.resize(100, 100);
                        targetRequest.into(new BannerTarget(movieCardClickTag, 0));
                    } else {
                        movieCardClickTag.poster.setImageResource(R.drawable.placeholder_vertical);
                        movieCardClickTag.backdrop.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                }
                // The click handler gets mode 0, this adapter and the holder.
                movieCardClickTag.card.setOnClickListener(new ClickDispatcher(0, this, movieCardClickTag));
                return;
            case 1:
                // Mirrors the movie branch, but uses SeriesItem.cover as the image URL and passes
                // 1 to BannerTarget and ClickDispatcher.
                SeriesCardClickTag seriesCardClickTag = (SeriesCardClickTag) holder;
                final SeriesItem seriesItem = (SeriesItem) this.items.get(position);
                seriesCardClickTag.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

                seriesCardClickTag.poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (cardHeight * 1.1)));
                seriesCardClickTag.card.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (cardHeight * 1.1)));

                seriesCardClickTag.titleText.setText(seriesItem.name);
                final String seriesRating = seriesItem.rating;
                if (!seriesRating.isEmpty() && seriesRating.equals("0")) {
                    seriesCardClickTag.ratingContainer.setVisibility(View.GONE);
                } else {
                    seriesCardClickTag.ratingText.setText(seriesRating);
                }

                try {
                    final String cover = seriesItem.cover;
                    if (cover != null && !cover.isEmpty()) {
                        RequestCreator posterRequest = TmdbImages.getInstance(seriesCardClickTag.poster.getContext()).load(cover);
                        posterRequest.placeholder(R.drawable.placeholder_vertical);
                        posterRequest.error(R.drawable.placeholder_vertical);
                        posterRequest.into(seriesCardClickTag.poster, null);
                        RequestCreator backdropRequest = TmdbImages.getInstance(seriesCardClickTag.poster.getContext()).load(cover);
                        backdropRequest.placeholder(R.drawable.placeholder_vertical);
                        backdropRequest.error(R.drawable.placeholder_vertical);
                        backdropRequest.into(seriesCardClickTag.backdrop, null);
                        RequestCreator targetRequest = TmdbImages.getInstance(seriesCardClickTag.poster.getContext()).load(cover);
                        targetRequest.noFade();
                        targetRequest.resize(100, 100);
                        targetRequest.into(new BannerTarget(seriesCardClickTag, 1));
                    } else {
                        seriesCardClickTag.poster.setImageResource(R.drawable.placeholder_vertical);
                        seriesCardClickTag.backdrop.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                }
                seriesCardClickTag.card.setOnClickListener(new ClickDispatcher(1, this, seriesCardClickTag));
                return;
            default:
                // Menu rows are sized columnWidth by cardHeight, with no 1.1 stretch.
                MenuViewHolder menuHolder = (MenuViewHolder) holder;
                MenuEntry menuEntry = ((ArrayList<MenuEntry>) items).get(position);
                menuHolder.title.setText(menuEntry.title);
                menuHolder.container.setLayoutParams(new RelativeLayout.LayoutParams(this.columnWidth, cardHeight));
                try {
                    // Any exception from setting the icon is swallowed, so the row is still bound
                    // and clickable.
                    menuHolder.icon.setImageResource(menuEntry.icon);
                } catch (Exception e) {
                }
                // The listener receives the entry and its position at bind time.
                menuHolder.container.setOnClickListener(new MenuClickListener(this, menuEntry, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder view;
        // Modes 0 and 1 inflate the same banner layout and differ only in the holder class. In
        // menu mode, the holder's three views are assigned here after construction.
        switch (this.viewType) {
            case 0:
                view = new MovieCardClickTag(DialogUtils.inflate(parent, R.layout.row_list_movie_banner, parent, false));
                return view;
            case 1:
                view = new SeriesCardClickTag(DialogUtils.inflate(parent, R.layout.row_list_movie_banner, parent, false));
                return view;
            default:
                View menuView = DialogUtils.inflate(parent, R.layout.row_list_menu, parent, false);
                MenuViewHolder menuHolder = new MenuViewHolder(menuView);
                menuHolder.container = menuView.findViewById(R.id.rl_setting);
                menuHolder.title = menuView.findViewById(R.id.tv_setting);
                menuHolder.icon = menuView.findViewById(R.id.iv_setting);
                return menuHolder;
        }
    }
}
