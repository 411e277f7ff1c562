/*
 * Loads a channel picker's list in doInBackground and reports it to a listener. A kind below 2
 * loads categories or playlist groups for a CategoryLoadListener. A kind of 2 or more loads one
 * page of channels, for the activity's selected category or playlist group, for an
 * ItemsLoadListener. onPreExecute signals the start, and doInBackground fills results and returns
 * "1", or "0" on any exception. onPostExecute then passes that status along with results, so the
 * listener type must match kind in every hook.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;

/**
 * Loads the channel pickers' lists (kind 0 also LiveFragment's live categories) from the downloaded lists (DataLoader) and the saved
 * favourites/recents (DatabaseHelper); kind: 0 FilterActivity's live categories, 1
 * FilterPlaylistActivity's live groups (each group once), both to a CategoryLoadListener (in
 * reverse order when the general settings ask for it); 2 / 3 one page (PAGE_SIZE) of the selected
 * category's / group's channels to an ItemsLoadListener. The status is "1" when the lists could
 * be read.
 */
public final class ChannelPickerTask extends BackgroundTask {
    /**
     * Page size for kinds 2 and 3: page 1 covers indexes 0 to 49, and page 2 covers indexes 50 to
     * 99.
     */
    public static final int PAGE_SIZE = 50;

    public final Object activity;
    public final int kind;
    public final Object listener;
    /**
     * Filled in doInBackground and read in onPostExecute; after a failure it may already hold
     * entries added before the exception.
     */
    public final ArrayList results = new ArrayList();

    public ChannelPickerTask(Object activity, int kind, Object listener) {
        super(0);
        this.activity = activity;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        if (kind < 2) {
            ((CategoryLoadListener) listener).onStart();
        } else {
            ((ItemsLoadListener) listener).onStart();
        }
    }

    @Override
    public Object doInBackground() {
        try {
            switch (kind) {
                case 0:
                    results.addAll(new DataLoader((Context) activity, 0).getCategories("json_live_cat"));
                    break;
                case 1: {
                    // LinkedHashSet drops duplicate group names but keeps first-seen order, so
                    // each group appears once, in playlist order.
                    LinkedHashSet<String> names = new LinkedHashSet<>();
                    for (Object o : new DataLoader((FilterPlaylistActivity) activity, 0).getPlaylistGroups(4)) {
                        names.add(((CategoryItem) o).name);
                    }
                    for (String name : names) {
                        // The group's name is passed as both constructor arguments.
                        results.add(new CategoryItem(name, name));
                    }
                    break;
                }
                case 2: {
                    FilterActivity act = (FilterActivity) activity;
                    addPage(channels(act, act.categoryId), act.page);
                    break;
                }
                default: {
                    FilterPlaylistActivity act = (FilterPlaylistActivity) activity;
                    ArrayList group = new ArrayList();
                    for (Object o : new DataLoader(act, 0).getStreamPlaylists()) {
                        // Only channels whose categoryId equals the selected group title are kept.
                        if (act.categoryTitle.equals(((LiveStreamItem) o).categoryId)) {
                            group.add(o);
                        }
                    }
                    addPage(group, act.page);
                    break;
                }
            }
            // The reversal applies only to category lists, never to channel pages, and runs after
            // the list is complete.
            if (kind < 2 && new DataLoader((Context) activity, 0).isCategoryReverse()) {
                Collections.reverse(results);
            }
            return "1";
        } catch (Exception e) {
            // Any failure, such as unreadable JSON, becomes status "0", and the listener is still
            // called in onPostExecute.
            return "0";
        }
    }

    /**
     * A live category's channels: "01" favourites, "02" recently watched (saved, newest first),
     * "03" recently added (by the panel's "added" time, newest first), else the category's.
     */
    public static List channels(Context act, String categoryId) throws Exception {
        // A null categoryId makes this String switch throw NullPointerException.
        switch (categoryId) {
            case "01":
                return new DatabaseHelper(act).getLiveStreams("fav_live", false);
            case "02":
                return new DatabaseHelper(act).getLiveStreams("recent_live", false);
            case "03": {
                ArrayList<JSONObject> entries = new ArrayList<>();
                String json = new DataLoader(act, 0).getString("json_live", null);
                // When no list is saved, it reads as an empty array, so "03" then gives an empty
                // list.
                JSONArray array = new JSONArray(json == null ? "[]" : json);
                for (int i = 0; i < array.length(); i++) {
                    entries.add(array.getJSONObject(i));
                }
                // Sorted newest first by added; entries without that field count as 0, so they
                // sort after any positive time.
                entries.sort((a, b) -> Long.compare(b.optLong("added"), a.optLong("added")));
                ArrayList list = new ArrayList();
                for (JSONObject o : entries) {
                    // Names that Globals.isRestricted flags are left out of the recently added
                    // list.
                    if (!Globals.isRestricted(o.optString("name"))) {
                        list.add(new LiveStreamItem(o.optString("name"), o.optString("stream_id"), o.optString("stream_icon"), o.optString("category_id")));
                    }
                }
                return list;
            }
            default:
                return new DataLoader(act, 0).getLiveStreamsByCategory(categoryId);
        }
    }

    private void addPage(List all, int page) {
        // Pages are 1-based, and a page of 0 or below is clamped to the first page. For example,
        // page 3 gives from 100 and copies indexes 100 to 149 where present.
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        // The loop stops at the list's end, so the last page may be short and a page past the end
        // adds nothing.
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            results.add(all.get(i));
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The listener cast must match the kind given at construction.
        if (kind < 2) {
            ((CategoryLoadListener) listener).onFilterResult((String) result, results);
        } else {
            ((ItemsLoadListener) listener).onItemsLoaded((String) result, results);
        }
    }
}
