package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a live category's channels for LiveTvActivity and LiveFragment, read from the
 * downloaded lists and the saved favourites/recents (ChannelPickerTask.channels): type 1
 * favourites, 2 recently watched, 3 recently added, else the channels of categoryId; turned round
 * when the sort dialog set live_order.
 */
public final class ChannelLoader extends ContentLoader {
    public final String categoryId;
    public final int type;

    public ChannelLoader(Context context, int page, String categoryId, int type, Object callback) {
        super(context, page, callback);
        this.categoryId = categoryId;
        this.type = type;
    }

    @Override
    public List list() throws Exception {
        String id = type >= 1 && type <= 3 ? "0" + type : categoryId;
        return ordered(new ArrayList(ChannelPickerTask.channels(context, id)), "live_order");
    }
}
