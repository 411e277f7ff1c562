/*
 * Routes selections, dismissals and reloads from the live channel screen to its LiveFragment. A
 * category pick resets the channel list, records an offset for the three fixed categories and
 * posts LivePlayRunnable to load. A dismissal copies the fragment's channels into AdConfig and
 * opens the live player. A reload asks the fragment to load its channels again.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * Mode 1 handles category selection on the fragment. Other modes pass the clicked index to
 * dataLoader.showInterstitialAd, which hands it back to the fragment when no interstitial is due
 * or the shown one closes.
 */
public final class PlayerSelectionListener implements IndexSelectListener, OnReloadListener, OnDismissListener, OnItemSelectedListener {
    public final int mode;
    public final LiveFragment fragment;

    public PlayerSelectionListener(LiveFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onSelect(int index) {
        int mode = this.mode;
        LiveFragment fragment = this.fragment;
        switch (mode) {
            case 1:
                // Ignored when the index is already selected or out of range, so repeated taps
                // start no reload.
                if (fragment.selectedCategory != index && index >= 0 && index < fragment.categories.size()) {
                    fragment.selectedCategory = index;
                    fragment.categoryId = ((CategoryItem) fragment.categories.get(index)).id;
                    fragment.categoryAdapter.setSelectedPosition(index);
                    ChannelLoader loadTask = fragment.loader;
                    if (loadTask != null) {
                        // The running loader is cancelled before the list is cleared and the
                        // adapter is refreshed.
                        loadTask.cancel();
                    }
                    fragment.isRefreshing = Boolean.TRUE;
                    if (!fragment.channels.isEmpty()) {
                        fragment.channels.clear();
                    }
                    RecyclerBaseAdapter recyclerBaseAdapter = fragment.adapter;
                    if (recyclerBaseAdapter != null) {
                        recyclerBaseAdapter.notifyDataSetChanged();
                    }
                    // Maps the fixed ids to offsets 1, 2 and 3 and any other id to 0; for example,
                    // "02" gives 2 and "57" gives 0.
                    int offset = 0;
                    if (fragment.categories != null) {
                        String id = ((CategoryItem) fragment.categories.get(index)).id;
                        id.getClass();
                        char c = 65535;
                        // Matches by string hash first, then by equals, as a Java switch on
                        // strings does; 1537 to 1539 are the hashes of "01" to "03".
                        switch (id.hashCode()) {
                            case 1537:
                                if (id.equals("01")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 1538:
                                if (id.equals("02")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 1539:
                                if (id.equals("03")) {
                                    c = 2;
                                    break;
                                }
                                break;
                        }
                        switch (c) {
                            case 0:
                                offset = 1;
                                break;
                            case 1:
                                offset = 2;
                                break;
                            case 2:
                                offset = 3;
                                break;
                        }
                    }
                    fragment.offset = offset;
                    // A zero-delay post runs the load on the main thread after this callback
                    // returns.
                    new Handler(Looper.getMainLooper()).postDelayed(new LivePlayRunnable(fragment, 1), 0L);
                    return;
                }
                return;
            default:
                fragment.dataLoader.showInterstitialAd(index);
                return;
        }
    }

    @Override
    public final void onDismiss(int position) {
        // The intent carries no extras; the position and channel list reach the player only
        // through these static AdConfig fields, which are set before the activity starts.
        AdConfig.channelPosition = position;
        ArrayList channels = AdConfig.liveChannels;
        // The shared list is emptied first, so it holds only this fragment's channels.
        if (!channels.isEmpty()) {
            channels.clear();
        }
        LiveFragment fragment = this.fragment;
        channels.addAll(fragment.channels);
        fragment.startActivity(new Intent(fragment.requireActivity(), ExoPlayerLiveActivity.class));
    }

    /**
     * The parental unlock of the selected category: its channels load.
     */
    @Override
    public final void onItemSelected(int position) {
        new Handler(Looper.getMainLooper()).postDelayed(new LivePlayRunnable(this.fragment, 0), 0L);
    }

    @Override
    public final void onReload() {
        this.fragment.loadChannels();
    }
}
