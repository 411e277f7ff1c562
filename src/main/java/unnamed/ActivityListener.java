package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.LiveTvActivity;

/**
 * Merged listener of LiveTvActivity; kind names the part it serves. 1: a category chosen in the
 * category column (an adult one behind the parental unlock, kind 2). 2: the unlocked category is
 * selected and its channels load. 6: a channel tapped in the grid plays in ExoPlayerLiveActivity,
 * the grid's channels being the player's list; started through the screen's resultLauncher, so
 * 3: back from the player, an open favourites / recently watched category loads again. 0: the
 * channel adapter's second listener (actionListener), which the adapter calls nothing on.
 */
public final class ActivityListener implements CategoryCallback, ChannelClickCallback, OnItemSelectedListener,
        ActivityResultCallback<Object> {
    public final LiveTvActivity target;
    public final int kind;

    public ActivityListener(LiveTvActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCategorySelected(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= target.categories.size()) {
            return;
        }
        // Restricted categories go through the child lock first. On unlock, the kind 2 listener
        // selects them.
        if (Globals.isRestricted(((CategoryItem) target.categories.get(position)).name)) {
            Dialogs.showChildLockDialog(target, position, new ActivityListener(target, 2));
        } else {
            target.selectCategory(position);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Called after the child lock accepts. The category is selected without another check.
        target.selectCategory(position);
    }

    @Override
    public void onItemClick(int position) {
        // The player reads its list and start position from these shared fields.
        AdConfig.channelPosition = position;
        // Clearing first leaves only this grid's channels, not a previous list.
        AdConfig.liveChannels.clear();
        AdConfig.liveChannels.addAll(target.channels);
        // This goes through resultLauncher so onActivityResult runs when the player closes.
        target.resultLauncher.launch(new Intent(target, ExoPlayerLiveActivity.class));
    }

    @Override
    public void onActivityResult(Object result) {
        // Only favourites (1) and recently watched (2) reload, since watching can change them.
        if (target.categoryType == 1 || target.categoryType == 2) {
            target.selectCategory(target.selectedIndex);
        }
    }
}
