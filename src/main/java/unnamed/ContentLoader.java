package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page of a poster screen's list, read from the downloaded lists in the background: execute()
 * runs it, the callback hears onStart (LoadStartListener) and the status ("1" read,
 * "0" failed) with the page's items (LoadResultListener). cancel() drops the answer of a load
 * still running, so a late page never lands in a list that has moved on.
 */
public abstract class ContentLoader extends BackgroundTask {
    public static final int PAGE_SIZE = 50;

    public final Context context;
    public final int page;
    public final Object callback;
    public final ArrayList items = new ArrayList();
    public volatile boolean cancelled = false;

    public ContentLoader(Context context, int page, Object callback) {
        super(0);
        this.context = context;
        this.page = page;
        this.callback = callback;
    }

    /**
     * All entries of the chosen category, in the order the page shows them (background thread).
     */
    public abstract List list() throws Exception;

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public void onPreExecute() {
        ((LoadStartListener) callback).onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            List all = list();
            // Pages are 1-based: page 3 starts at (3 - 1) × 50 = 100 and takes items 100 to 149.
            // Page 0 or a negative page clamps to 0, so it returns the same items as page 1.
            int from = Math.max(0, (page - 1) * PAGE_SIZE);
            // A page past the end of the list adds nothing and still reports "1", so the caller
            // gets an empty page rather than a failure.
            for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
                items.add(all.get(i));
            }
            return "1";
        } catch (Exception e) {
            // Any failure in list(), including unparsable stored JSON, reports "0".
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The background work always runs to the end; the cancel flag only suppresses the
        // delivery. It is volatile because cancel() is called from another thread.
        if (!cancelled) {
            ((LoadResultListener) callback).onEnd((String) result, items);
        }
    }

    /**
     * The sort dialog's order (Dialogs.showFilterDialog) for the key: set, the list turns round.
     */
    public final List ordered(List list, String orderKey) {
        // A missing or false flag keeps the order. Reversing changes the passed list in place.
        if (Boolean.TRUE.equals(new DataLoader(context, 0).getBoolean(orderKey))) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * The downloaded list under key (json_movie, json_series), newest first by the time field.
     */
    public final List recentlyAdded(String key, String timeField) throws Exception {
        String json = new DataLoader(context, 0).getString(key, null);
        // No stored list reads as an empty array. Malformed JSON throws, and doInBackground turns
        // that into status "0".
        JSONArray array = new JSONArray(json == null ? "[]" : json);
        ArrayList<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            entries.add(array.getJSONObject(i));
        }
        // The sort is descending (b before a). An entry without the time field reads as 0 and
        // sorts last. Ties keep their stored order because List.sort is stable.
        entries.sort((a, b) -> Long.compare(b.optLong(timeField), a.optLong(timeField)));
        ArrayList list = new ArrayList();
        for (JSONObject o : entries) {
            // Restricted entries are dropped before paging, so every page except the last still
            // holds 50 items.
            if (Globals.isRestricted(o.optString("name"))) {
                continue;
            }
            // Any key other than json_series builds movie items.
            if (key.equals("json_series")) {
                list.add(new SeriesItem(o.optString("name"), o.optString("series_id"), o.optString("cover"),
                        o.optString("rating"), o.optString("category_id")));
            } else {
                list.add(new MovieItem(o.optString("name"), o.optString("stream_id"), o.optString("stream_icon"),
                        o.optString("rating"), "", o.optString("category_id")));
            }
        }
        return list;
    }
}
