/*
 * Builds the live TV screen: it inflates a channel grid and a vertical category list, and wires
 * the download button to loadData. loadData shows stored categories through loadLiveView when the
 * "date_tv" preference is non-empty. Otherwise it runs a DataLoader when the device is online, or
 * dismisses the dialog and shows an offline toast. loadChannels requests a page using the page,
 * categoryId and offset fields. The scroll listener and loader callbacks are handed this fragment,
 * so its public fields serve as their shared state. playSelected sends restricted categories
 * through a child-lock dialog before posting playback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.IconTextView;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

public class LiveFragment extends androidx.fragment.app.Fragment {

    public FrameLayout emptyLayout;
    public ProgressBar progressBar;
    public RecyclerView channelList, categoryList;
    public IconTextView downloadButton;
    public ProgressBar downloadProgress;

    public ProgressDialog progressDialog;
    public ActivationHelper dataLoader;
    public ChannelLoader loader;
    public ChannelAdapter adapter;
    public CategoryAdapter categoryAdapter;
    public PrefManager prefs;

    public View rootView;
    public Boolean isRefreshing = false, isLoadingCategory = false, isDataLoaded = false;
    /**
     * Raw list; playSelected casts its elements to CategoryItem, so only CategoryItem objects may
     * be stored here.
     */
    public ArrayList channels;
    public ArrayList categories;
    public String categoryId = "0";
    public int page = 1, offset = 0;
    /**
     * Starts at 1, so playSelected throws IndexOutOfBoundsException unless categories holds at
     * least two entries.
     */
    public int selectedCategory = 1;
    public boolean isBusy = false;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread and may touch views.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public int progressValue = 0;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_live, container, false);

        progressDialog = new ProgressDialog(requireContext());
        dataLoader = new ActivationHelper(requireActivity(), new PlayerSelectionListener(this, 0)::onDismiss);
        prefs = new PrefManager(requireContext(), 20);

        channels = new ArrayList<>();
        categories = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.pb);
        emptyLayout = rootView.findViewById(R.id.fl_empty);

        channelList = rootView.findViewById(R.id.rv);
        categoryList = rootView.findViewById(R.id.rv_cat);
        downloadButton = rootView.findViewById(R.id.btn_download);
        downloadProgress = rootView.findViewById(R.id.pb_download);

        downloadButton.setOnClickListener(view -> loadData());

        Context context = requireContext();

        // For example, a TV box gets a 6-column grid and any other device gets 5.
        int spanCount = DeviceUtils.isTvBox(context) ? 6 : 5;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);

        channelList.setLayoutManager(gridLayoutManager);
        channelList.setItemAnimator(new FadeItemAnimator());
        channelList.setNestedScrollingEnabled(false);
        // The list takes focus only when no child item wants it, so D-pad navigation lands on
        // channel cells first.
        channelList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        channelList.addOnScrollListener(new ChannelScrollListener(this, gridLayoutManager, context));

        categoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        categoryList.setItemAnimator(new FadeItemAnimator());

        return rootView;
    }

    /**
     * Each call builds a new loader from the page, categoryId and offset values as they are at
     * call time; changing the fields afterwards does not alter a request already running.
     */
    public final void loadChannels() {
        loader = new ChannelLoader(
                requireContext(),
                page,
                categoryId,
                offset,
                new LiveLoaderCallbacks(this, 1));
        loader.execute();
    }

    public final void updateEmptyView() {
        if (channels.isEmpty()) {
            channelList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Clearing first stops repeated calls from stacking several empty rows.
            emptyLayout.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View itemView = inflater.inflate(R.layout.row_empty, null);

            emptyLayout.addView(itemView);
        } else {
            channelList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void playSelected() {
        CategoryItem current = (CategoryItem) categories.get(selectedCategory);

        // Locked categories must be unlocked through the dialog first
        if (Globals.isRestricted(current.name)) {
            // The unlocked category (the position handed back) plays; the lock is not asked again.
            Dialogs.showChildLockDialog(requireContext(), selectedCategory, action -> {
                // Only a result equal to the current selection starts playback; any other value
                // does nothing.
                if (action == selectedCategory) {
                    // A zero delay still queues the task, so it runs after the current main-thread
                    // message finishes.
                    new Handler(Looper.getMainLooper()).postDelayed(new LivePlayRunnable(this, 0), 0);
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new LivePlayRunnable(this, 0), 0);
        }
    }

    @Override
    public final void onDestroy() {
        // The null check covers destruction before onCreateView ever created the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }


    public final void loadLiveView() {
        rootView.findViewById(R.id.ll_live_view).setVisibility(View.VISIBLE);

        ChannelPickerTask introCatLoader = new ChannelPickerTask(
                requireContext(),
                0,
                new CallbackHolder(this, 11));
        introCatLoader.execute();
    }

    public final void loadData() {
        // Returns quietly when the fragment is not attached, because the requireActivity and
        // requireContext calls below would throw.
        if (getActivity() == null) return;

        // Categories are already stored: show them without loading again
        if (!prefs.getString("date_tv").isEmpty()) {
            loadLiveView();

        } else if (NetworkUtils.isConnected(requireContext())) {
            // Uses callbacks built with 0, unlike the 1 used for channel pages in loadChannels.
            new DataLoader(requireActivity(), new LiveLoaderCallbacks(this, 0), 0).execute();

        } else {
            progressDialog.dismiss();
            Toasty.makeText(requireActivity(), getString(R.string.err_internet_not_connected), 0);
        }
    }

    /**
     * Showing resets progressValue and the bar to 0, then posts ProgressRunnable kind 0 after 20
     * ms. Hiding only posts kind 1 after 10 ms, so the bar does not change immediately.
     */
    public static void setProgressVisible(LiveFragment fragment, boolean visible) {
        Handler uiHandler = fragment.uiHandler;
        if (visible) {
            fragment.downloadProgress.setVisibility(View.VISIBLE);
            fragment.progressValue = 0;
            fragment.downloadProgress.setProgress(0);
            uiHandler.postDelayed(new ProgressRunnable(fragment, 0), 20);
        } else {
            uiHandler.postDelayed(new ProgressRunnable(fragment, 1), 10);
        }
    }
}
