package unnamed;

import android.app.Activity;
import android.content.Intent;

import lantevik.streambox.activity.FilterActivity;

/**
 * FilterActivity's channel list; kind 1: the tapped channel goes back to the caller as the
 * "stream_id" extra (RESULT_OK) and the picker closes.
 */
public final class FilterCallbackDispatcher implements ChannelClickCallback {
    public final FilterActivity activity;
    public final int kind;

    public FilterCallbackDispatcher(FilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The cast expects a LiveStreamItem at every clickable position; another type throws
        // ClassCastException.
        intent.putExtra("stream_id", ((LiveStreamItem) activity.itemList.get(position)).streamId);
        // The result is set before finish() so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
