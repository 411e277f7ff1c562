package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.List;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;

/**
 * Merged list adapter; callback picks the rows. A CatchUpAdapterRef: the catch-up screen's
 * programmes of the chosen date (CatchUpProgram): decoded title, start - end ("HH:mm"); a row's
 * click is ClickDispatcher case 2, which plays the programme from the timeshift URL. A data date
 * key ("date_movies", "date_series"): a VibeUI home tab's sections (HomeSection: the slider, then
 * one per category), each a row of movie or series cards (MovieCardAdapter) whose tap opens the
 * movie's or the series' details.
 */
public final class CatchUpHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MovieCardCallback.Listener {
    public final Context context;
    /** The programmes; in a home tab, its HomeSections. */
    public final List<CatchUpProgram> items;
    /**
     * Its runtime type picks the mode: a String date key gives home sections, anything else gives
     * programme rows.
     */
    public final Object callback;

    /**
     * The list is raw so that it can hold either CatchUpPrograms or HomeSections.
     */
    public CatchUpHolder(Context context, List items, Object callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /** A home tab's section: its title (none for the slider) and its cards. */
    public static final class Section extends RecyclerView.ViewHolder {
        public final TextView title;
        public final RecyclerView cards;

        public Section(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_section_title);
            cards = itemView.findViewById(R.id.rv_section);
            // Each section scrolls its cards sideways, inside the vertical list of sections.
            cards.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. One adapter shows only one kind of row, and callback decides which
        // kind.
        if (callback instanceof String) {
            return new Section(LayoutInflater.from(context).inflate(R.layout.row_home_section, parent, false));
        }
        return new CatchUpClickTag(LayoutInflater.from(context).inflate(R.layout.row_epg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof Section) {
            Section row = (Section) viewHolder;
            // items is typed for programmes but holds HomeSections here. Reading through List<?>
            // avoids an implicit CatchUpProgram cast, which would throw.
            HomeSection section = (HomeSection) ((List<?>) items).get(position);
            row.title.setText(section.title);
            // Only the slider hides its title; every category section shows one.
            row.title.setVisibility("slider".equals(section.type) ? View.GONE : View.VISIBLE);
            // A new callback is made on each bind and tied to this section, so the card clicks
            // below get the section as their target.
            MovieCardCallback cards = new MovieCardCallback(section, this);
            // Series sections use the byte overload; any other key, "date_movies" included, uses
            // the plain form.
            row.cards.setAdapter("date_series".equals(callback)
                    ? new MovieCardAdapter(context, section.items, cards, (byte) 0)
                    : new MovieCardAdapter(context, section.items, cards));
            return;
        }
        CatchUpClickTag holder = (CatchUpClickTag) viewHolder;
        CatchUpProgram item = items.get(position);
        // The panel sends titles base64-encoded, so they are decoded before display.
        holder.title.setText(EncrypterUtils.decodeBase64(item.title));
        // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are the HH:mm part, so a start of
        // "yyyy-MM-dd 21:30:00" shows as "21:30". A string shorter than 16 characters throws.
        holder.time.setText(item.start.substring(11, 16) + " - " + item.end.substring(11, 16));
        // The holder is passed rather than position, because a bound position can go stale after
        // the list changes.
        holder.itemView.setOnClickListener(new ClickDispatcher(2, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A movie card of a home section (target): the movie's details. */
    @Override
    public void onItemClick(Object target, int position) {
        // target must be a HomeSection whose items are MovieItems; any other element type throws
        // ClassCastException.
        MovieItem item = (MovieItem) ((HomeSection) target).items.get(position);
        context.startActivity(new Intent(context, DetailsMovieActivity.class)
                .putExtra("stream_id", item.streamId).putExtra("stream_name", item.name)
                .putExtra("stream_icon", item.streamIcon).putExtra("stream_rating", item.rating));
    }

    /** A series card of a home section (target): the series' details. */
    @Override
    public void onItemLongClick(Object target, int position) {
        // Series cards come through the long-click path. The items must be SeriesItems, and the
        // extras use series_ keys.
        SeriesItem item = (SeriesItem) ((HomeSection) target).items.get(position);
        context.startActivity(new Intent(context, DetailsSeriesActivity.class)
                .putExtra("series_id", item.seriesId).putExtra("series_name", item.name)
                .putExtra("series_rating", item.rating).putExtra("series_cover", item.cover));
    }
}
