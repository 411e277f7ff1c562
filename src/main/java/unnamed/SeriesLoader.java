package unnamed;

import java.util.List;

import lantevik.streambox.activity.SeriesActivity;

/**
 * A page of SeriesActivity's series: mode 1 the favourites, 2 the recently watched, 3 the recently
 * changed, else the series of categoryId; turned round when the sort dialog says so
 * (series_order). The screen's handler (ActionListener: MultiPurposeHandler 21) hears onStart and
 * onCodeResult.
 */
public final class SeriesLoader extends ContentLoader {
    public final String categoryId;
    public final int mode;

    public SeriesLoader(SeriesActivity activity, int page, String categoryId, int mode, ActionListener handler) {
        super(activity, page, handler);
        this.categoryId = categoryId;
        this.mode = mode;
    }

    @Override
    public List list() throws Exception {
        List all;
        switch (mode) {
            case 1:
                all = new DatabaseHelper(context).getSeriesStreams("fav_series", false);
                break;
            case 2:
                all = new DatabaseHelper(context).getSeriesStreams("recent_series", false);
                break;
            case 3:
                // Mode 3 reads the cached series list, ordered by the field named in the second
                // argument.
                all = recentlyAdded("json_series", "last_modified");
                break;
            default:
                // Any mode outside 1-3 loads categoryId's series; categoryId is used only here.
                all = new DataLoader(context, 0).getSeriesByCategory(categoryId);
                break;
        }
        // Every mode goes through the same ordering, so the sort choice also applies to favourites
        // and recents.
        return ordered(all, "series_order");
    }

    @Override
    public void onPreExecute() {
        ((ActionListener) callback).onStart();
    }

    @Override
    public void onPostExecute(Object result) {
        // A cancelled load delivers nothing, so an abandoned page does not reach the handler.
        if (!cancelled) {
            ((ActionListener) callback).onCodeResult((String) result, items);
        }
    }
}
