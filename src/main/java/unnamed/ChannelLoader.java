package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads one page (ChannelPickerTask.PAGE_SIZE) of a live category's channels for LiveTvActivity
 * and LiveFragment from the downloaded lists and the saved favourites/recents: type 1 favourites,
 * 2 recently watched, 3 recently added, else the channels of categoryId; in reverse when the sort
 * dialog set live_order. The callback hears
 * onStart (LoadStartListener) and the status ("1" read, "0" failed) with the page
 * (LoadResultListener); a cancelled load tells it nothing.
 */
public final class ChannelLoader extends BackgroundTask {
    public final Context context;
    public final int page;
    public final String categoryId;
    public final int type;
    public final Object callback;
    public final ArrayList results = new ArrayList();
    public volatile boolean isCancelled = false;

    public ChannelLoader(Context context, int page, String categoryId, int type, Object callback) {
        super(0);
        this.context = context;
        this.page = page;
        this.categoryId = categoryId;
        this.type = type;
        this.callback = callback;
    }

    public void load() {
        execute();
    }

    public void cancel() {
        isCancelled = true;
    }

    @Override
    public void onPreExecute() {
        ((LoadStartListener) callback).onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            String id = type >= 1 && type <= 3 ? "0" + type : categoryId;
            List all = new ArrayList(ChannelPickerTask.channels(context, id));
            if (Boolean.TRUE.equals(new DataLoader(context, 0).getBoolean("live_order"))) {
                Collections.reverse(all);
            }
            int from = Math.max(0, (page - 1) * ChannelPickerTask.PAGE_SIZE);
            for (int i = from; i < all.size() && i < from + ChannelPickerTask.PAGE_SIZE; i++) {
                results.add(all.get(i));
            }
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (!isCancelled) {
            ((LoadResultListener) callback).onEnd((String) result, results);
        }
    }
}
