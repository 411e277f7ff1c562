/*
 * Searches one content type in a landscape screen and shows the matches in a grid. onCreate reads
 * the "page" intent extra, defaulting to "Movie". It also wires the back and search buttons, the
 * grid RecyclerView and the search field, whose text watcher and editor-action listener receive
 * this activity. search() chooses a task and a callback from the page string and runs it with the
 * field's current text. updateResults and updateResultCount switch between the grid and an
 * inflated empty view. A main-looper handler may hold a pending DelayedRunnable, and onDestroy
 * removes it.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;


import unnamed.SearchTaskWithPlaylist;
import unnamed.SearchTextWatcher;
import unnamed.DeviceUserCallback;
import unnamed.FadeItemAnimator;
import unnamed.RemoteLoadTask;
import unnamed.ActivityUtils;
import unnamed.SearchEditorActionListener;
import unnamed.SystemBarsPaddingListener;
import unnamed.ScreenGridLayoutManager;
import unnamed.ThemeUtils;
import unnamed.DelayedRunnable;
import unnamed.SearchClickListener;
import unnamed.BaseActivity;
import unnamed.SearchResultCallback;

public class SearchActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public EditText searchEditText;
    public FrameLayout emptyContainer;
    public TextView resultCountView;
    public String page;
    public ProgressBar progressBar;

    /**
     * Runnables posted here run on the UI thread; pendingRunnable is the one that onDestroy
     * cancels, so it must be the same instance that was posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DelayedRunnable pendingRunnable;

    /**
     * Initiates search based on the current page type.
     */
    public final void search() {
        // page must be non-null, because a switch on a null String throws NullPointerException;
        // onCreate ensures this. "Series" uses RemoteLoadTask. The other four pages use
        // SearchTaskWithPlaylist, passing true only for the playlist variants. Live pages get
        // SearchResultCallback(this, 1) and movie pages get DeviceUserCallback(this, 25). Any
        // other string starts no task.
        switch (page) {
            case "Series":
                new RemoteLoadTask(
                        this,
                        searchEditText.getText().toString(),
                        new SearchResultCallback(this, 0)
                ).execute();
                return;
            case "Live":
                new SearchTaskWithPlaylist(
                        this,
                        false,
                        searchEditText.getText().toString(),
                        new SearchResultCallback(this, 1)
                ).execute();
                return;
            case "Movie":
                new SearchTaskWithPlaylist(
                        this,
                        false,
                        searchEditText.getText().toString(),
                        new DeviceUserCallback(this, 25)
                ).execute();
                return;
            case "LivePlaylist":
                new SearchTaskWithPlaylist(
                        this,
                        true,
                        searchEditText.getText().toString(),
                        new SearchResultCallback(this, 1)
                ).execute();
                return;
            case "MoviePlaylist":
                new SearchTaskWithPlaylist(
                        this,
                        true,
                        searchEditText.getText().toString(),
                        new DeviceUserCallback(this, 25)
                ).execute();
        }
    }

    /**
     * Updates the result UI based on error status.
     *
     * @param error {@code true} if error occurred, {@code false} for success
     */
    public final void updateResults(Boolean error) {
        // A null error matches neither TRUE nor FALSE, so the count is left as it was but the
        // empty view is still shown. Only TRUE resets the count to 0.
        if (Boolean.TRUE.equals(error)) {
            updateResultCount(0);
        }

        // Show the results when error is false
        if (Boolean.FALSE.equals(error)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            return;
        }

        // Hide RecyclerView and show empty message
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);

        // Clearing first keeps repeated failures from stacking several empty rows inside the
        // container.
        emptyContainer.removeAllViews();
        // The row is inflated without a parent and then added by hand, which is why the lint
        // warning is suppressed.
        @SuppressLint("InflateParams")
        View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.row_empty, null);

        // Only the main empty message stays visible; the secondary line is hidden on every
        // failure.
        View secText = emptyView.findViewById(R.id.tv_empty_msg_sub);
        secText.setVisibility(View.GONE);
        emptyContainer.addView(emptyView);
    }

    /**
     * Updates the result count displayed on screen.
     */
    public final void updateResultCount(int count) {
        // The counter view is optional; if the layout does not contain it, the count update is
        // skipped silently.
        if (resultCountView == null) return;
        resultCountView.setText(String.valueOf(count));
        // A count of 0 hides the badge, while 12 shows the text "12".
        resultCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so the screen is set up in landscape
        // from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        View themeBg = findViewById(R.id.theme_bg);
        SystemBarsPaddingListener insetsListener = new SystemBarsPaddingListener();
        ViewCompat.setOnApplyWindowInsetsListener(themeBg, insetsListener);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(R.drawable.bg_search_dark);

        findViewById(R.id.iv_back_page).setOnClickListener(new SearchClickListener(this, 0));
        // On TV boxes the on-screen back arrow is hidden, and the remote's back key is handled in
        // onKeyDown instead.
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // page must be assigned before getSpanCount is called below, because the column count
        // depends on it.
        page = getIntent().getStringExtra("page");
        if (page == null) page = "Movie";

        progressBar = findViewById(R.id.pb);
        resultCountView = findViewById(R.id.tv_result_count);
        emptyContainer = findViewById(R.id.fl_empty);
        findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(this, 1));

        // Setup RecyclerView
        recyclerView = findViewById(R.id.rv);
        int spanCount = getSpanCount();
        // The span count comes from the page type and device, for example 5 columns for movies on
        // a TV box.
        ScreenGridLayoutManager layoutManager = new ScreenGridLayoutManager(spanCount, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        recyclerView.setFocusable(false);
        recyclerView.setPreserveFocusAfterLayout(true);
        recyclerView.setItemViewCacheSize(24);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);

        // Setup search input field
        searchEditText = findViewById(R.id.edt_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 8));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, 8));
        if (DeviceUtils.isTvBox(this)){
            // On TV boxes the search field gets the initial focus, so typing can start without
            // navigating to it.
            searchEditText.requestFocus();
        }
    }

    public final int getSpanCount() {
        boolean isTvDevice = DeviceUtils.isTvBox(this);
        final String currentPage = page;
        // Live pages use fewer, wider columns: 2 on a TV box and 1 otherwise. All other pages use
        // 5 on a TV box and 3 otherwise.
        final boolean isLivePage = "Live".equals(currentPage) || "LivePlaylist".equals(currentPage);

        if (isLivePage) {
            return isTvDevice ? 2 : 1;
        }
        return isTvDevice ? 5 : 3;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public final void onDestroy() {
        // Cancelling the pending runnable stops a delayed action from running after the activity
        // is destroyed.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is consumed; back closes this screen directly and home goes
        // through ThemeUtils.openHome. Other keys, and key-up events, fall through to the default
        // handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
