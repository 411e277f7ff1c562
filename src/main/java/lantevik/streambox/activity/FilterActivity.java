package lantevik.streambox.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.nemosofts.material.ProgressDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.PageScrollListener;
import unnamed.BaseActivity;
import unnamed.CallbackHolder;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.ChannelAdapter;
import unnamed.ChannelPickerTask;
import unnamed.CallbackAdapter;
import unnamed.FilterTask;

/**
 * Picks a live channel of the panel's (Xtream) login: its categories, led by favourites, recently
 * watched and recently added, and the chosen category's channels page by page; the search field
 * narrows the categories. A tapped channel goes back to the caller as the "stream_id" extra
 * (RESULT_OK).
 */
public class FilterActivity extends BaseActivity {
    /**
     * 0 the panel's login, 1 the playlist's (FilterPlaylistActivity): picks the kinds of the loaders.
     */
    public int kind = 0;

    public ProgressDialog progressDialog;
    public RecyclerView recyclerCategory;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyView;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter adapter;
    public final ArrayList categories = new ArrayList();
    public final ArrayList itemList = new ArrayList();
    public String categoryId = "";
    public String categoryTitle = "";
    public int selectedPosition = 0;
    public int page = 1;
    public Boolean isOver = Boolean.FALSE;
    public Boolean isScroll = Boolean.FALSE;
    public Boolean isLoading = Boolean.FALSE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        recyclerCategory = findViewById(R.id.rv_cat);
        recyclerCategory.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The scroll listener's kind is 7, or 8 for the playlist. kind must be final before
        // onCreate runs.
        recyclerView.addOnScrollListener(new PageScrollListener(this, manager, 7 + kind));
        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.fl_empty);
        // Posted with no delay, so the first load runs on the main thread after onCreate returns.
        new Handler(Looper.getMainLooper()).postDelayed(new FilterTask(this, kind), 0L);
    }

    /**
     * Loads the categories (CallbackHolder 6, or 7 for the playlist, fills the list and loads the
     * first category).
     */
    public final void loadCategories() {
        categories.clear();
        // Callback kind 6, or 7 for the playlist. Its target is set after construction.
        CallbackHolder callback = new CallbackHolder('0', 6 + kind);
        callback.target = this;
        new ChannelPickerTask(this, kind, callback).execute();
    }

    /**
     * Loads the next page of the selected category's channels (CallbackAdapter 9, or 10 for the playlist, adds them).
     */
    public final void loadData() {
        // Nothing loads after the last page, and only one page request runs at a time.
        if (Boolean.TRUE.equals(isOver) || Boolean.TRUE.equals(isLoading)) {
            return;
        }
        // Set before the request starts, so scroll events during the load are dropped.
        isLoading = Boolean.TRUE;
        // Loader kind 2, or 3 for the playlist.
        new ChannelPickerTask(this, 2 + kind, new CallbackAdapter(this, 9 + kind)).execute();
    }

    /**
     * Shows the category at position (of the full list) and loads its channels from the first page.
     */
    public final void selectCategory(int position) {
        // Positions outside the full list are ignored.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        selectedPosition = position;
        categoryId = ((CategoryItem) categories.get(position)).id;
        categoryTitle = ((CategoryItem) categories.get(position)).name;
        // Requires categoryAdapter to be set already.
        categoryAdapter.setSelectedPosition(position);
        // The old channels are cleared and the adapter notified, so the previous category's rows
        // do not show during the load.
        itemList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Paging state is reset so loadData's guards pass and loading starts again from page 1.
        page = 1;
        isOver = Boolean.FALSE;
        isScroll = Boolean.FALSE;
        isLoading = Boolean.FALSE;
        loadData();
    }

    /**
     * No categories: the lists go and the empty view shows.
     */
    public final void showEmpty() {
        // With no categories, the category list is hidden as well as the channels.
        recyclerCategory.setVisibility(View.GONE);
        itemList.clear();
        setEmpty();
    }

    /**
     * The channel list, or the empty view when the category has none.
     */
    public final void setEmpty() {
        if (!itemList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.removeAllViews();
        emptyView.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null));
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
