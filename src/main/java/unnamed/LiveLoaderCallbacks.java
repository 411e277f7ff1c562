package unnamed;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import java.util.ArrayList;

/**
 * LiveFragment's load callbacks; kind names the load. 0: the live list download (DataLoader,
 * behind the download bar): once stored, date_tv is stamped and the live view opens. 1: a page of
 * the selected category's channels (ChannelLoader): appended to the grid (a channel tap plays
 * after the interstitial check, PlayerSelectionListener), an empty page ends the paging
 * (isRefreshing), and an empty list shows the empty row.
 */
public final class LiveLoaderCallbacks implements LoadStartListener, LoadResultListener, LoadListener {
    public final LiveFragment fragment;
    public final int kind;

    public LiveLoaderCallbacks(LiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        switch (kind) {
            case 0:
                // onEnd clears this again, unless the fragment has left its activity by then.
                fragment.isBusy = true;
                fragment.downloadButton.setVisibility(View.GONE);
                LiveFragment.setProgressVisible(fragment, true);
                break;
            case 1:
                // The spinner shows only before the first page.
                if (fragment.channels.isEmpty()) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    fragment.emptyLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kind 0: the live list download ended ("1" stored, "3" the panel's message, else no answer).
     */
    @Override
    public void onEnd(String status, String message) {
        // The load may end after the fragment left its activity, and requireActivity and the views
        // would then fail.
        if (fragment.getActivity() == null) {
            return;
        }
        LiveFragment.setProgressVisible(fragment, false);
        fragment.isBusy = false;
        if ("1".equals(status)) {
            fragment.prefs.updateDate("date_tv");
            fragment.loadLiveView();
        } else {
            fragment.downloadButton.setVisibility(View.VISIBLE);
            // Only status "3" carries a usable message; any other failure shows the no-connection
            // text.
            Toasty.makeText(fragment.requireActivity(), "3".equals(status) ? message : fragment.getString(R.string.err_internet_not_connected), 0);
        }
    }

    /**
     * Kind 1: a page of channels.
     */
    @Override
    public void onEnd(String status, ArrayList items) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // Once paging has ended, late pages are dropped, so they never append to the grid. This
        // return also leaves isLoadingCategory unchanged.
        if (Boolean.TRUE.equals(fragment.isRefreshing)) {
            return;
        }
        if ("1".equals(status) && !items.isEmpty()) {
            // page counts only pages that brought items.
            fragment.page++;
            // start is taken before addAll, so a 10-item page after 20 channels inserts the range
            // 20 to 29.
            int start = fragment.channels.size();
            fragment.channels.addAll(items);
            // The first page creates the adapter; later pages only notify the adapter of the new
            // rows.
            if (fragment.adapter == null) {
                fragment.adapter = new ChannelAdapter(fragment.requireContext(), fragment.channels,
                        position -> new PlayerSelectionListener(fragment, 0).onSelect(position));
                fragment.channelList.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyItemRangeInserted(start, items.size());
            }
        } else {
            // A failed or empty page ends paging; LivePlayRunnable kind 0 clears this flag for a
            // new category.
            fragment.isRefreshing = Boolean.TRUE;
        }
        fragment.updateEmptyView();
        fragment.isLoadingCategory = Boolean.FALSE;
    }
}
