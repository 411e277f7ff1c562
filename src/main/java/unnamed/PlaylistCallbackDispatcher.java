package unnamed;

import lantevik.streambox.activity.FilterPlaylistActivity;

/**
 * FilterPlaylistActivity's channel list; kind 4: the tapped channel is the pick
 * (FilterItemListener returns its stream_id).
 */
public final class PlaylistCallbackDispatcher implements ChannelClickCallback {
    public final FilterPlaylistActivity activity;
    public final int kind;

    public PlaylistCallbackDispatcher(FilterPlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        // Every click makes a new FilterItemListener of kind 0, which turns the tapped position
        // into the pick.
        new FilterItemListener(activity, 0).onItemSelected(position);
    }
}
