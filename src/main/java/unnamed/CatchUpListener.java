package unnamed;

import android.content.Intent;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CatchUpLiveActivity;

/**
 * CatchUpActivity's ads listener: once the interstitial is done (or none is due), the tapped
 * category opens its channels with archive (cat_id, cat_name).
 */
public final class CatchUpListener implements AdListener {
    public final CatchUpActivity activity;

    public CatchUpListener(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdComplete(int position) {
        // position is the tapped index in objectArrayList. The entry there is cast to
        // CategoryItem, so that list must hold only categories.
        CategoryItem item = (CategoryItem) activity.objectArrayList.get(position);
        Intent intent = new Intent(activity, CatchUpLiveActivity.class);
        intent.putExtra("cat_id", item.id);
        intent.putExtra("cat_name", item.name);
        activity.startActivity(intent);
    }
}
