/*
 * Shows a landscape settings screen that lists data the user can clear, with the cache entry
 * labelled by the combined size of the internal and external cache directories. onCreate styles
 * the window, measures the caches with sizeOf and then calls populateList, which fills items and
 * either builds the adapter or refreshes it. Taps on the list go to ListClickOwner. clearData
 * shows progressDialog and, after a 500 ms delay on the main thread, runs ClearDataRunnable with
 * this activity. The database helper opened in onCreate is closed in onDestroy.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.ActivityHolder;
import unnamed.ActivityUtils;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.ClearDataRunnable;
import unnamed.ListClickOwner;
import unnamed.SystemBarsPaddingListener;
import unnamed.MenuEntry;
import unnamed.NemoDatabaseHelper;
import unnamed.PrefManager;
import unnamed.ThemeUtils;

public class SettingClearDataActivity extends BaseActivity {

    public PrefManager settings;
    public NemoDatabaseHelper database;
    public String cacheSize;
    public ProgressDialog progressDialog;
    public Boolean clearingCache = false, clearingChannels = false, clearingMovies = false,
            clearingSeries = false, clearingPlayback = false;
    public RecyclerView recyclerView;
    public ArrayList<MenuEntry> items;
    public Boolean isTvBox;
    public ActivityHolder adapter;

    // Recursively sums the sizes of all files below the given directory
    public static long sizeOf(File directory) {
        // An exception inside one directory ends the walk of that directory only. The nested call
        // returns its partial sum and the parent carries on. A null listing makes requireNonNull
        // throw, so that level contributes 0. A listing is null when the argument is null,
        // unreadable or not a directory.
        long length = 0;
        try {
            for (File file : Objects.requireNonNull(directory.listFiles())) {
                if (file != null && file.isDirectory()) {
                    length += sizeOf(file);
                } else if (file != null && file.isFile()) {
                    length += file.length();
                }
            }
        } catch (Exception ignored) {}
        return length;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeUtils.getBackgroundRes(this));
        // Kept as a field because populateList also reads it to decide whether the list takes
        // focus. Boolean.TRUE.equals treats a null value as false.
        isTvBox = DeviceUtils.isTvBox(this);
        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this, 27));
        if (Boolean.TRUE.equals(isTvBox)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        settings = new PrefManager(this, 20);
        database = new NemoDatabaseHelper(this);
        progressDialog = new ProgressDialog(this);
        items = new ArrayList<>();

        recyclerView = findViewById(R.id.rv);
        // Two columns, so the entries are laid out in pairs.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(layoutManager);

        try {
            // getExternalCacheDir can return null when shared storage is unavailable, and sizeOf
            // turns that into 0. The catch falls back to the literal "0 MB" if formatting throws.
            cacheSize = FormatUtils.formatFileSize(sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir()));
        } catch (Exception e) {
            cacheSize = "0 MB";
        }
        populateList();
    }

    public final void populateList() {
        // The list is cleared and refilled in place rather than replaced, so repeated calls never
        // pile up duplicate entries.
        if (!items.isEmpty()) {
            items.clear();
        }
        // The cache entry always comes first. Its label appends cacheSize, so it shows the figure
        // measured in onCreate, not a live value.
        items.add(new MenuEntry(getResources().getString(R.string.clear_cache) + " " + cacheSize, R.drawable.ic_clean_code));
        // Only "one_ui" and "stream" logins get the five extra clearing entries, six entries in
        // total. Any other login type shows only the cache entry.
        if (settings.getLoginType().equals("one_ui") || settings.getLoginType().equals("stream")) {
            items.add(new MenuEntry(getResources().getString(R.string.clear_channels), R.drawable.ic_trash));
            items.add(new MenuEntry(getResources().getString(R.string.clear_movies), R.drawable.ic_trash));
            items.add(new MenuEntry(getResources().getString(R.string.clear_series), R.drawable.ic_trash));
            items.add(new MenuEntry(getResources().getString(R.string.clear_playback_movies), R.drawable.ic_trash));
            items.add(new MenuEntry(getResources().getString(R.string.clear_playback_episodes), R.drawable.ic_trash));
        }

        // The adapter is created on the first call only. Later calls just notify it, so calling
        // populateList again after cacheSize or the login type changes refreshes the list.
        if (adapter == null) {
            adapter = new ActivityHolder(items, new ListClickOwner(this, 3), 0);
            recyclerView.setAdapter(adapter);
            if (Boolean.TRUE.equals(isTvBox)) {
                // On TV boxes the list takes focus so the remote can move through it at once; the
                // back arrow is hidden there.
                recyclerView.requestFocus();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Errors while closing are swallowed so that super.onDestroy still runs.
            database.close();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_clear_data;
    }

    public final void clearData(String id, String title) {
        // An empty id returns before the dialog is shown, so nothing is queued.
        if (id.isEmpty()) {
            return;
        }
        progressDialog.show();
        // Because the runnable is posted with a 500 ms delay, the dialog shown above can be drawn
        // before the work starts. The runnable runs on the main thread and receives this activity,
        // the id, the title and the code 18.
        new Handler(Looper.getMainLooper()).postDelayed(new ClearDataRunnable(this, id, title, 18), 500);
    }

}
