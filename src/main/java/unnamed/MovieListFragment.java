/*
 * Shows series sections in a list: a slider of up to two series, then one section per category
 * holding at most seven series from it. loadData takes the stored path through ApiRequest when a
 * "date_series" value is saved, and otherwise fetches over the network if connected. On the stored
 * path, readStored reads the data and showStored rebuilds items before refreshAdapter runs. While
 * firstPageLoaded is false, refreshAdapter creates the adapter; otherwise it reports one inserted
 * row. Button clicks and the timed download progress go through MovieClickListener and
 * MovieDownloadRunnable.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.nemosofts.material.IconTextView;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

public class MovieListFragment extends androidx.fragment.app.Fragment implements ApiRequest.StoredList {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public DataLoader dataLoader;
    public ApiTask apiClient;
    public CatchUpHolder adapter;
    public ProgressDialog progressDialog;
    public IconTextView loadMoreButton;
    public ProgressBar loadMoreProgress;

    public final ArrayList items = new ArrayList<>();
    public final ArrayList cachedItems = new ArrayList<>();
    /**
     * Compared through Boolean.FALSE.equals, so a null value takes the insert-notification path.
     */
    public Boolean firstPageLoaded = false;
    public int page = 1;
    public boolean loadingMore = false;
    /**
     * Bound to the main looper, so the posted download runnables run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // download
    public int downloadedCount = 0;
    public IconTextView downloadButton;
    public ProgressBar downloadProgress;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_movie, container, false);

        Context context = requireContext();
        dataLoader = new DataLoader(context, 0);
        apiClient = new ApiTask(context, 20);
        progressDialog = new ProgressDialog(context);

        loadMoreButton = root.findViewById(R.id.btn_load_more);
        loadMoreProgress = root.findViewById(R.id.pb_load_more);
        progressBar = root.findViewById(R.id.pb);
        recyclerView = root.findViewById(R.id.rv);
        downloadButton = root.findViewById(R.id.btn_download);
        downloadProgress = root.findViewById(R.id.pb_download);

        // Both buttons share MovieClickListener, with mode 0 for load more and mode 1 for
        // download.
        loadMoreButton.setOnClickListener(new MovieClickListener(this, 0));
        downloadButton.setOnClickListener(new MovieClickListener(this, 1));

        // Setup RecyclerView
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        return root;
    }

    // download
    public static void setDownloadVisible(MovieListFragment f, boolean show) {
        // Showing resets the counter and the bar to 0 and starts MovieDownloadRunnable mode 0
        // after 20 ms. Hiding posts mode 1 after 10 ms and leaves the bar as it is here.
        Handler h = f.mainHandler;
        if (show) {
            f.downloadProgress.setVisibility(View.VISIBLE);
            f.downloadedCount = 0;
            f.downloadProgress.setProgress(0);
            h.postDelayed(new MovieDownloadRunnable(f, 0), 20);
            return;
        }
        h.postDelayed(new MovieDownloadRunnable(f, 1), 10);
    }

    public static void buildCategories(ArrayList<CategoryItem> cates, ArrayList<HomeSection> result, ArrayList<SeriesItem> chs) {
        // A null category list adds nothing; otherwise each category yields exactly one section,
        // even if it has no series.
        if (cates == null) return;
        for (int i = 0; i < cates.size(); i++) {
            String catId = cates.get(i).id;
            HomeSection cat = new HomeSection(catId, cates.get(i).name, "data");
            try {
                ArrayList<SeriesItem> catCh = new ArrayList<>();
                ArrayList<SeriesItem> all = new ArrayList<>();

                // Series are matched by exact categoryId; a null chs leaves every section empty.
                if (chs != null) {
                    for (SeriesItem ch : chs)
                        if (ch.categoryId.equals(catId)) all.add(ch);
                }
                // Only the first seven matches in list order are kept; for example, 12 matches
                // give 7 and 3 matches give 3.
                int limit = 7;
                if (!all.isEmpty()) {
                    int max = Math.min(limit, all.size());
                    for (int j = 0; j < max; j++)
                        catCh.add(all.get(j));
                }
                ArrayList<SeriesItem> slider = cat.items;
                // The section's list is cleared before it is filled, so it holds only this
                // category's picks.
                if (!slider.isEmpty()) slider.clear();
                slider.addAll(catCh);
            } catch (Exception e) {
            }
            // The section is added even if building its list threw.
            result.add(cat);
        }
    }

    // slider
    public final void addSliderCategory(ArrayList<HomeSection> result, ArrayList<SeriesItem> all) {
        try {
            HomeSection slider = new HomeSection("0", "slider", "slider");
            ArrayList<SeriesItem> sliderList = new ArrayList<>();
            // The slider takes the first two series overall, or fewer; one series gives a one-item
            // slider. A null list throws inside the try, and then no slider is added.
            int max = Math.min(2, all.size());
            for (int i = 0; i < max; i++)
                sliderList.add(all.get(i));
            ArrayList<SeriesItem> channels = slider.items;
            if (!channels.isEmpty()) channels.clear();
            channels.addAll(sliderList);
            result.add(slider);
        } catch (Exception e) {
        }
    }

    public final void loadData() {
        if (getActivity() == null) return;
        // A non-empty saved "date_series" value sends loading down the stored path, and
        // connectivity is not checked.
        if (!apiClient.getValue("date_series").isEmpty()) {
            new ApiRequest(this).execute();
            return;
        }
        if (!NetworkUtils.isConnected(requireContext())) {
            // With no connection, the dialog is dismissed, a toast is shown and nothing loads.
            progressDialog.dismiss();
            Toasty.makeText(requireActivity(), getString(R.string.err_internet_not_connected), 0);
            return;
        }
        // The network load reports back through CallbackHolder mode 12 holding this fragment.
        new DataLoader(requireActivity(), new CallbackHolder(this, 12), 2)
                .execute();
    }

    public final void refreshAdapter() {
        if (Boolean.FALSE.equals(firstPageLoaded)) {
            adapter = new CatchUpHolder(
                    getActivity(),
                    items,
                    "date_series"
            );
            recyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            // Only the last position of items is reported as new.
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * ApiRequest's stored-list task: the stored series categories and series (background thread),
     * then the slider and one section per category.
     */
    @Override
    public Object readStored() {
        DataLoader store = new DataLoader(requireContext(), 0);
        // Index 0 holds the categories and index 1 all the series; showStored reads them back by
        // those positions.
        return new Object[]{store.getCategories("json_series_cat"), store.getAllSeries()};
    }

    @Override
    public void showStored(Object data) {
        Object[] stored = (Object[]) data;
        // items is cleared first, so the slider sits at index 0 and the category sections follow
        // it. The full series list feeds both the slider and the categories.
        items.clear();
        addSliderCategory(items, (ArrayList<SeriesItem>) stored[1]);
        buildCategories((ArrayList<CategoryItem>) stored[0], items, (ArrayList<SeriesItem>) stored[1]);
        refreshAdapter();
    }
}
