package lantevik.streambox.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.CallbackHolder;
import unnamed.DatabaseHelper;
import unnamed.DownloadHolder;
import unnamed.DownloadItem;

/**
 * The downloads: finished movies and episodes of the current user (their tables), then the ones
 * DownloadService is still fetching with their progress, refreshed once a second. A row plays its
 * file (ClickDispatcher 9); the delete icon stops or removes the download.
 */
public class DownloadActivity extends BaseActivity {
    public final ArrayList<DownloadItem> downloads = new ArrayList<>();
    public DownloadHolder adapter;
    public DatabaseHelper dbHelper;
    public TextView emptyView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run posts itself again one second later. onPause removes it, so refreshing happens only
     * while the screen is resumed.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadDownloads();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DatabaseHelper(this);
        emptyView = findViewById(R.id.tv_download_empty);
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_download);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadHolder(downloads, new CallbackHolder((Object) this, 0));
        list.setAdapter(adapter);
        loadDownloads();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than called, so the first refresh runs right after onResume returns, then
        // once a second.
        handler.post(refreshTask);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    public final void loadDownloads() {
        // Rebuilt from scratch each time: finished movies, then finished episodes, then the queue
        // with its head first.
        downloads.clear();
        downloads.addAll(dbHelper.getDownloads("download_movie"));
        downloads.addAll(dbHelper.getDownloads("download_episode"));
        // Copied under the same class lock the service holds while changing its lists, so the copy
        // never sees them half updated.
        synchronized (DownloadService.class) {
            downloads.addAll(DownloadService.downloadItems);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A running download is stopped; a finished one loses its file and its row. */
    public final void deleteDownload(int position) {
        // Stale positions are ignored, for example a tap that arrives after the list has shrunk.
        if (position < 0 || position >= downloads.size()) {
            return;
        }
        DownloadItem item = downloads.get(position);
        int queued = DownloadService.downloadItems.indexOf(item);
        if (queued == 0) {
            // The head is the one being fetched: the service stops it and drops its file.
            startService(new android.content.Intent(this, DownloadService.class).setAction("com.mydownload.action.STOP"));
        } else if (queued > 0) {
            // All four lists lose the same index, so index i stays the same download in each.
            synchronized (DownloadService.class) {
                DownloadService.downloadItems.remove(queued);
                DownloadService.downloadPaths.remove(queued);
                DownloadService.downloadNames.remove(queued);
                DownloadService.downloadUrls.remove(queued);
            }
        } else {
            // A finished download's file path is videoUrl followed by its container.
            new File(item.videoUrl + item.container).delete();
            dbHelper.removeDownload(item.tableName, item.streamId);
        }
        // Reloaded at once so the row's change shows without waiting for the next refresh.
        loadDownloads();
    }
}
