package unnamed;

import android.content.Intent;

import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.SeriesActivity;

/**
 * A poster of the series grid (MultiPurposeHandler 21): the tap opens the series' details through
 * the screen's launcher, so that SeriesCallback reloads favourites / recently watched on return.
 */
public final class SeriesItemListener implements ItemClickCallback {
    public final SeriesActivity activity;

    public SeriesItemListener(SeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes activity.items, which must hold SeriesItem objects here, or the cast
        // throws.
        SeriesItem item = (SeriesItem) activity.items.get(position);
        // Started through the screen's launcher rather than startActivity, so its result callback
        // runs when the details screen closes.
        activity.permissionLauncher.launch(new Intent(activity, DetailsSeriesActivity.class)
                .putExtra("series_id", item.seriesId)
                .putExtra("series_name", item.name)
                .putExtra("series_rating", item.rating)
                .putExtra("series_cover", item.cover));
    }
}
