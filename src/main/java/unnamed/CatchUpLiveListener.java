package unnamed;

import android.content.Intent;

import lantevik.streambox.activity.CatchUpLiveActivity;
import lantevik.streambox.activity.CatchUpEpgActivity;

/**
 * CatchUpLiveActivity's ads listener: once the interstitial is done (or none is due), the tapped
 * channel opens its past programmes (stream_id, stream_name).
 */
public final class CatchUpLiveListener implements AdListener {
    public final CatchUpLiveActivity activity;

    public CatchUpLiveListener(CatchUpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdComplete(int position) {
        // position is the tapped index in objectArrayList. The entry there is cast to
        // LiveStreamItem, so that list must hold only channels.
        LiveStreamItem item = (LiveStreamItem) activity.objectArrayList.get(position);
        Intent intent = new Intent(activity, CatchUpEpgActivity.class);
        intent.putExtra("stream_id", item.streamId);
        intent.putExtra("stream_name", item.name);
        activity.startActivity(intent);
    }
}
