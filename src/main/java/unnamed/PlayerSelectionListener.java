package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Random;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * Mode 1 handles category selection on the fragment. Other modes pass the clicked index to
 * dataLoader.showInterstitialAd, which hands it back to the fragment when no interstitial is due
 * or the shown one closes.
 */
public final class PlayerSelectionListener implements IndexSelectListener, OnReloadListener, OnDismissListener, OnItemSelectedListener {
    public final int mode;
    public final LiveFragment fragment;

    public PlayerSelectionListener(LiveFragment liveFragment, int i) {
        this.mode = i;
        this.fragment = liveFragment;
    }

    @Override
    public final void onSelect(int i) {
        int i2 = this.mode;
        LiveFragment liveSubFragment = this.fragment;
        switch (i2) {
            case 1:
                // Reselecting the current category, or an index outside the category list, does
                // nothing.
                if (liveSubFragment.selectedCategory != i && i >= 0 && i < liveSubFragment.categories.size()) {
                    liveSubFragment.selectedCategory = i;
                    liveSubFragment.categoryId = ((CategoryItem) liveSubFragment.categories.get(i)).id;
                    liveSubFragment.categoryAdapter.setSelectedPosition(i);
                    ChannelLoader loadTask = liveSubFragment.loader;
                    if (loadTask != null) {
                        // The in-flight load is cancelled so its results cannot land in the new
                        // category's list.
                        loadTask.cancel();
                    }
                    liveSubFragment.isRefreshing = Boolean.TRUE;
                    if (!liveSubFragment.channels.isEmpty()) {
                        liveSubFragment.channels.clear();
                    }
                    RecyclerBaseAdapter recyclerBaseAdapter = liveSubFragment.adapter;
                    if (recyclerBaseAdapter != null) {
                        recyclerBaseAdapter.notifyDataSetChanged();
                    }
                    Random random = Globals.random;
                    int i3 = 0;
                    if (liveSubFragment.categories != null) {
                        String str = ((CategoryItem) liveSubFragment.categories.get(i)).id;
                        str.getClass();
                        // 65535 marks "no match". The case values are the Java String hash codes
                        // of "01", "02" and "03", e.g. '0'*31+'1' = 48*31+49 = 1537.
                        char c = 65535;
                        switch (str.hashCode()) {
                            case 1537:
                                if (str.equals("01")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 1538:
                                if (str.equals("02")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 1539:
                                if (str.equals("03")) {
                                    c = 2;
                                    break;
                                }
                                break;
                        }
                        // Ids "01", "02" and "03" give offset 1, 2 and 3. Any other id leaves the
                        // offset at 0.
                        switch (c) {
                            case 0:
                                i3 = 1;
                                break;
                            case 1:
                                i3 = 2;
                                break;
                            case 2:
                                i3 = 3;
                                break;
                        }
                    }
                    liveSubFragment.offset = i3;
                    // A zero delay still defers the reload until after this callback returns on
                    // the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new LivePlayRunnable(liveSubFragment, 1), 0L);
                    return;
                }
                return;
            default:
                liveSubFragment.dataLoader.showInterstitialAd(i);
                return;
        }
    }

    @Override
    public final void onDismiss(int i) {
        AdConfig.channelPosition = i;
        ArrayList arrayList = AdConfig.liveChannels;
        if (!arrayList.isEmpty()) {
            arrayList.clear();
        }
        LiveFragment liveSubFragment = this.fragment;
        arrayList.addAll(liveSubFragment.channels);
        liveSubFragment.startActivity(new Intent(liveSubFragment.requireActivity(), ExoPlayerLiveActivity.class));
    }

    /**
     * The parental unlock of the selected category: its channels load.
     */
    @Override
    public final void onItemSelected(int i) {
        new Handler(Looper.getMainLooper()).postDelayed(new LivePlayRunnable(this.fragment, 0), 0L);
    }

    @Override
    public final void onReload() {
        this.fragment.loadChannels();
    }
}
