/*
 * Runs the movies tab of a home screen. onCreateView wires the views, then either shows the
 * download button (nothing stored yet) or calls loadData at once. loadData hands this fragment to
 * ApiRequest as its StoredList: readStored gathers categories and movies from DataLoader, and
 * showStored builds the slider and category sections from that pair. While a download runs,
 * setLoading and MovieDownloadRunnable share isBusy, downloadedCount and mainHandler to move the
 * download bar.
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

import androidx.fragment.app.Fragment;
import androidx.nemosofts.material.IconTextView;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

/**
 * The VibeUI home's movies tab (page 0): the stored movies as a slider and one row per category.
 * Until the movie list was downloaded ("date_movies" empty) the download button shows; the
 * download reports to CallbackAdapter (kind 8: onStart, onAddResult).
 */
public class MovieActionFragment extends Fragment implements ApiRequest.StoredList {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public PrefManager prefs;
    public IconTextView downloadButton;
    public ProgressBar downloadProgress;
    public CatchUpHolder adapter;
    /**
     * Raw list of HomeSection rows, rebuilt by showSections and handed to each new CatchUpHolder.
     */
    public final ArrayList items = new ArrayList<>();
    public boolean isBusy = false;
    /**
     * Step count of the download bar, from 0 to 99, advanced by MovieDownloadRunnable kind 2.
     */
    public int downloadedCount = 0;
    /**
     * Bound to the main looper, so the bar's runnables touch views on the UI thread; kind 3 clears
     * every pending post on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie, container, false);
        Context context = requireContext();
        prefs = new PrefManager(context, 20);
        progressDialog = new ProgressDialog(context);
        progressBar = root.findViewById(R.id.pb);
        recyclerView = root.findViewById(R.id.rv);
        downloadButton = root.findViewById(R.id.btn_download);
        downloadProgress = root.findViewById(R.id.pb_download);
        // With no stored date this click starts the download, since loadData falls through to
        // DataLoader.
        downloadButton.setOnClickListener(view -> loadData());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new FadeItemAnimator());
        // An empty date means no list is stored yet, so the spinner hides and nothing loads until
        // the button is tapped.
        if (prefs.getString("date_movies").isEmpty()) {
            progressBar.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            loadData();
        }
        return root;
    }

    /**
     * Shows the stored movies, or downloads them first when none are stored (network needed).
     */
    public final void loadData() {
        // Detached fragment: requireContext and requireActivity below would throw, so stop here.
        if (getActivity() == null) return;
        if (!prefs.getString("date_movies").isEmpty()) {
            downloadButton.setVisibility(View.GONE);
            new ApiRequest(this).execute();
            return;
        }
        // The network is checked only on the download path; stored data shows offline.
        if (!NetworkUtils.isConnected(requireContext())) {
            progressDialog.dismiss();
            Toasty.makeText(requireActivity(), getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new DataLoader(requireActivity(), new CallbackAdapter(this, 8), 1).execute();
    }

    /**
     * The download bar: shown and running while loading, filled and hidden when done.
     */
    public static void setLoading(MovieActionFragment fragment, boolean loading) {
        fragment.isBusy = loading;
        if (loading) {
            fragment.downloadButton.setVisibility(View.GONE);
            fragment.downloadProgress.setVisibility(View.VISIBLE);
            // Reset so each download starts the bar from 0, not from where the last one stopped.
            fragment.downloadedCount = 0;
            fragment.downloadProgress.setProgress(0);
            // First tick after 20 ms; each kind 2 run posts itself again until the count reaches
            // 99.
            fragment.mainHandler.postDelayed(new MovieDownloadRunnable(fragment, 2), 20);
            return;
        }
        // Kind 3 removes all pending posts on mainHandler, which stops the kind 2 ticker, then
        // fills and hides the bar.
        fragment.mainHandler.postDelayed(new MovieDownloadRunnable(fragment, 3), 10);
    }

    /**
     * Lists the slider (the first two movies) and one section per category with at most 7 of its
     * movies, in the stored order.
     */
    public final void showSections(ArrayList<CategoryItem> categories, ArrayList<MovieItem> movies) {
        // Cleared first so a second call replaces the sections instead of appending to them.
        items.clear();
        HomeSection slider = new HomeSection("0", "slider", "slider");
        // Takes up to two movies: with one stored movie subList(0, 1) gives one, and with none the
        // slider is empty but still added.
        slider.items.addAll(movies.subList(0, Math.min(2, movies.size())));
        items.add(slider);
        for (CategoryItem category : categories) {
            HomeSection section = new HomeSection(category.id, category.name, "data");
            for (MovieItem movie : movies) {
                // Checked before matching, so a category with 10 movies keeps only the first 7 in
                // stored order; a category with none still gets an empty section.
                if (section.items.size() == 7) break;
                if (movie.categoryId.equals(category.id)) section.items.add(movie);
            }
            items.add(section);
        }
        adapter = new CatchUpHolder(getActivity(), items, "date_movies");
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public Object readStored() {
        // Returns categories first, then movies; showStored reads the array in this order.
        DataLoader store = new DataLoader(requireContext(), 0);
        return new Object[]{store.getCategories("json_movie_cat"), store.getAllMovies()};
    }

    @Override
    public void showStored(Object data) {
        // The unchecked casts rely on readStored's order: index 0 categories, index 1 movies.
        Object[] stored = (Object[]) data;
        showSections((ArrayList<CategoryItem>) stored[0], (ArrayList<MovieItem>) stored[1]);
    }

    @Override
    public void onDestroy() {
        // Cancels a dialog still showing so it does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
