package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SeriesActivity;

/**
 * The categories of a list screen, read from the downloaded lists in the background: on a
 * playlist page the playlist's groups (each name once; live channels on LiveTvActivity, videos on
 * MovieActivity), else the account's live, movie or series categories. The callback hears onStart
 * (LoadStartListener) and the status ("1" read, "0" failed) with the categories
 * (LoadResultListener), in reverse order when the general settings ask for it.
 */
public final class CategoryLoader extends BackgroundTask {
    public final Activity activity;
    public final Object callback;
    /**
     * Filled on the background thread and handed over in onPostExecute. After a failure it may
     * hold only part of the list.
     */
    public final ArrayList<CategoryItem> categories = new ArrayList<>();

    public CategoryLoader(Activity activity, Object callback) {
        super(0);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        ((LoadStartListener) callback).onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            DataLoader lists = new DataLoader(activity, 0);
            // SeriesActivity is tested first. Any other activity is cast to LiveTvActivity or
            // MovieActivity; a bad cast is caught below and reported as "0".
            if (activity instanceof SeriesActivity) {
                categories.addAll(lists.getCategories("json_series_cat"));
            } else {
                boolean live = activity instanceof LiveTvActivity;
                String pageType = live ? ((LiveTvActivity) activity).pageType : ((MovieActivity) activity).pageType;
                if ("playlist".equals(pageType)) {
                    // The set keeps first-seen order while dropping repeats, so groups News,
                    // Sports, News give News, Sports.
                    LinkedHashSet<String> groups = new LinkedHashSet<>();
                    for (Object o : lists.getPlaylistGroups(live ? 4 : 0)) {
                        groups.add(((CategoryItem) o).name);
                    }
                    for (String group : groups) {
                        // A group has no separate id, so its name fills both fields.
                        categories.add(new CategoryItem(group, group));
                    }
                } else {
                    categories.addAll(lists.getCategories(live ? "json_live_cat" : "json_movie_cat"));
                }
            }
            // Applies to every branch, after the whole list has been collected.
            if (lists.isCategoryReverse()) {
                Collections.reverse(categories);
            }
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        ((LoadResultListener) callback).onEnd((String) result, categories);
    }
}
