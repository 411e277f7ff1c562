package lantevik.streambox.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.irontvpro.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import unnamed.DatabaseHelper;
import unnamed.DownloadHelper;
import unnamed.DownloadItem;

/**
 * Background downloads. ActivationHelper.startDownload sends START (queue empty) or ADD with the
 * URL, folder, file name, container and item; the queue's head is fetched on a worker thread,
 * stored AES/CTR encrypted with the download player's key and IV (see DownloadHelper), and on
 * success recorded in its table ("download_movie", or the item's type) through DatabaseHelper.
 * Items carry their progress; the details screens read them from downloadItems.
 */
public class DownloadService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    public static DownloadService instance;
    /** The queued items, head first; index 0 of the four lists is the same download. */
    public static final ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    public static final ArrayList<String> downloadPaths = new ArrayList<>();
    public static final ArrayList<String> downloadNames = new ArrayList<>();
    public static final ArrayList<String> downloadUrls = new ArrayList<>();

    /** The download player's key and IV (ExoPlayerActivity.keyBytes / ivBytes); the key is the setting download.key, its default the code's placeholder. */
    public static final byte[] KEY = System.getProperty("download.key", "REPLACE_WITH_KEY").getBytes();
    public static final byte[] IV = "REPLACE_WITH_IV_".getBytes();

    /**
     * Set by STOP and cleared before each item, so a stop ends only the download under way.
     */
    public Boolean stopRequested = Boolean.FALSE;
    public Object httpClient;
    public Object activeCall;
    private final DownloadHelper helper = new DownloadHelper();
    private Thread worker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every command, STOP included, so the service is in the foreground before any
        // return.
        startForegroundNotice(0);
        // A null intent or an unknown action does nothing beyond posting the notice.
        String action = intent == null ? null : intent.getAction();
        if ("com.mydownload.action.STOP".equals(action)) {
            stopRequested = Boolean.TRUE;
            // Only the flags are set here. The queue is left unchanged, and the head is removed
            // after its download returns.
            helper.stopRequested = true;
            return START_NOT_STICKY;
        }
        if ("com.mydownload.action.START".equals(action) || "com.mydownload.action.ADD".equals(action)) {
            DownloadItem item = (DownloadItem) intent.getSerializableExtra("item");
            String name = intent.getStringExtra("file_name");
            String container = intent.getStringExtra("file_container");
            // A missing item or file name queues nothing, but an idle worker is still started.
            if (item != null && name != null) {
                // The table keeps the name without the container; hasDownloadedFile adds it back.
                item.tempName = container != null && name.endsWith(container)
                        ? name.substring(0, name.length() - container.length()) : name;
                // The four lists change together under the class lock, which keeps index i the
                // same download in each.
                synchronized (DownloadService.class) {
                    downloadItems.add(item);
                    downloadPaths.add(intent.getStringExtra("file_path"));
                    downloadNames.add(name);
                    downloadUrls.add(intent.getStringExtra("downloadUrl"));
                }
            }
            // Only one worker runs at a time. An ADD during a run just lengthens the queue that
            // worker is draining.
            if (worker == null || !worker.isAlive()) {
                worker = new Thread(this::runQueue, "downloads");
                worker.start();
            }
        }
        return START_NOT_STICKY;
    }

    /** Downloads the queue's head until the queue is empty, then stops the service. */
    private void runQueue() {
        // One client per worker run: 30 s to connect, 3 min for reads and writes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build();
        httpClient = client;
        while (true) {
            DownloadItem item;
            String path, name, url;
            // The head is only read here, not removed, so the screens still see the download in
            // progress at index 0.
            synchronized (DownloadService.class) {
                if (downloadItems.isEmpty()) {
                    break;
                }
                item = downloadItems.get(0);
                path = downloadPaths.get(0);
                name = downloadNames.get(0);
                url = downloadUrls.get(0);
            }
            // Cleared for each item, so a STOP aimed at the previous download does not end this
            // one.
            stopRequested = Boolean.FALSE;
            helper.stopRequested = false;
            try {
                boolean done = helper.download(client, url, new File(path, name), item, KEY, IV);
                activeCall = helper.activeCall;
                // Only a true result records the download; false leaves no table row.
                if (done) {
                    // An empty type means a movie; otherwise the type itself is used as the table
                    // name.
                    String table = item.type.isEmpty() ? "download_movie" : item.type;
                    new DatabaseHelper(this).insertDownload(item, table);
                }
            } catch (Exception e) {
                new File(path, name).delete();
            }
            // The head is removed after every attempt, whatever the outcome.
            synchronized (DownloadService.class) {
                downloadItems.remove(0);
                downloadPaths.remove(0);
                downloadNames.remove(0);
                downloadUrls.remove(0);
            }
        }
        stopForeground(true);
        stopSelf();
    }

    private void startForegroundNotice(int progress) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Notification channels exist from Android 8 (O). Creating one again with the same id does
        // not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("download_ch", getString(R.string.downloading),
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "download_ch")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.downloading))
                .setProgress(100, progress, false)
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Always id 1003, so each call replaces the same notification rather than adding one.
            startForeground(1003, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(1003, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        // Tells the running download to stop when the service goes.
        helper.stopRequested = true;
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
