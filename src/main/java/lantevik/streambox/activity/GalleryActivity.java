/*
 * Shows a movie's images in a three-column grid. onCreate wires the views, sets the default
 * message and starts one RemoteLoadTask for the "tmdb_id" extra, handing results to
 * CallbackAdapter kind 0. setEmpty then picks the grid or the empty row from what wallpapers
 * holds.
 */
package lantevik.streambox.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.CallbackAdapter;
import unnamed.RemoteLoadTask;
import unnamed.WallpaperItem;

/**
 * The TMDB images of a movie (the "tmdb_id" extra) as a grid; RemoteLoadTask (gallery kind) loads
 * them and a tapped image opens full size (ClickDispatcher 26).
 */
public class GalleryActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public FrameLayout emptyLayout;
    public ProgressBar progressBar;
    /**
     * setEmpty reads this list: empty selects the empty row, anything else shows the grid.
     */
    public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    /**
     * The text that setEmpty puts into the empty row's main message.
     */
    public String errorMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.rv);
        // The grid has three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        emptyLayout = findViewById(R.id.fl_empty);
        progressBar = findViewById(R.id.pb);
        // Set before the load starts, so setEmpty always has a message even if nothing replaces
        // it.
        errorMessage = getString(R.string.err_no_data_found);
        new RemoteLoadTask(this, getIntent().getStringExtra("tmdb_id"), new CallbackAdapter(this, 0)).execute();
    }

    /**
     * The grid, or the empty view with errorMessage when there are no images.
     */
    public final void setEmpty() {
        // The progress bar is hidden on both outcomes, images or none.
        progressBar.setVisibility(View.GONE);
        if (!wallpapers.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Clearing first means repeated calls leave one empty row, not a stack of them.
        emptyLayout.removeAllViews();
        View empty = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
        ((TextView) empty.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        emptyLayout.addView(empty);
    }
}
