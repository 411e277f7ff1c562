/*
 * Shows one movie from the stream_id, stream_name, stream_icon and stream_rating intent extras,
 * with metadata views, a Play or Resume button and a download control. onCreate wires views and
 * click listeners, uses the saved movie_seek entry to pick Play or Resume, and ends with
 * loadMovieInfo. That asks the get_vod_info endpoint through SeriesInfoTask and passes the answer
 * to ResultCallback 25. While the activity is resumed, refreshDownloadProgress mirrors
 * DownloadService.downloadItems and schedules progressPoller on uiHandler one second later every
 * time it runs; onPause removes that pending callback.
 */
package lantevik.streambox.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.irontvpro.app.R;

import java.util.Locale;

import unnamed.SeriesInfoTask;
import unnamed.DialogDismissListener;
import unnamed.Globals;
import unnamed.ActivationHelper;
import unnamed.ClickListener;
import unnamed.ActivityUtils;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.ThemeUtils;
import unnamed.AdConfig;
import unnamed.ResultCallback;
import unnamed.DownloadItem;
import unnamed.EpisodeClickListener;
import androidx.nemosofts.utils.PlayerAPI;
import unnamed.DelayedTask;
import unnamed.DownloadHelper;
import unnamed.DatabaseHelper;
import unnamed.BaseActivity;
import unnamed.SystemBarsPaddingListener;
import unnamed.DownloadState;
import unnamed.ApiTask;

public class DetailsMovieActivity extends BaseActivity {

    public String streamId, streamName, streamIcon, streamRating;

    public FrameLayout shimmerContainer;
    public LinearLayout pageLayout;
    public ProgressDialog progressDialog;
    public ActivationHelper adHelper;
    public DatabaseHelper dbHelper;
    public ApiTask apiTask;
    public PermissionLauncher permissionLauncher;

    public ImageView posterView, favIcon, downloadIcon, downloadCloseIcon;
    public ProgressBar downloadProgress;
    public TextView directedView, releaseView, durationView, genreView, plotView;
    public TextView titleView;
    public TextView downloadStatus;
    public ImageView star1View, star2View, star3View, star4View, star5View;

    public int counter = 0;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread and may touch views.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in onPause and refreshDownloadProgress can find and
     * drop the pending post.
     */
    public final DelayedTask progressPoller = new DelayedTask(this, 25);
    /**
     * May be null; refreshDownloadStatus then hides the status line, and refreshDownloadProgress
     * skips setting the downloading flag.
     */
    public DownloadState downloadState;
    public DownloadHelper downloadHelper;
    public int backgroundRes;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_details_movie;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg_details), new SystemBarsPaddingListener());

        ThemeUtils.hideBarsOnTvBox(this);

        ThemeUtils.setLightBarIcons(this);

        backgroundRes = R.drawable.bg_movie_dark;

        ((ImageView) findViewById(R.id.iv_bg_blur)).setImageResource(backgroundRes);
        ((ImageView) findViewById(R.id.iv_alpha)).setImageResource(R.drawable.bg_details_scrim);

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickListener(this, 1));
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog  = new ProgressDialog(this);

        streamId        = getIntent().getStringExtra("stream_id");
        streamName      = getIntent().getStringExtra("stream_name");
        streamIcon      = getIntent().getStringExtra("stream_icon");
        streamRating    = getIntent().getStringExtra("stream_rating");

        adHelper        = new ActivationHelper(this);
        dbHelper        = new DatabaseHelper(this);
        apiTask         = new ApiTask(this, 20);

        pageLayout      = findViewById(R.id.ll_page);
        shimmerContainer= findViewById(R.id.fl_shimmer);

        posterView      = findViewById(R.id.iv_poster);

        titleView       = findViewById(R.id.tv_page_title);

        favIcon         = findViewById(R.id.iv_fav);

        downloadIcon = findViewById(R.id.iv_download);
        downloadProgress = findViewById(R.id.pb_download);
        downloadCloseIcon = findViewById(R.id.iv_download_close);
        downloadStatus = findViewById(R.id.tv_download_status);
        downloadIcon.setOnClickListener(v -> downloadMovie());
        // The status line starts empty and hidden until refreshDownloadProgress, first run from
        // onResume, decides what to show.
        hideDownloadStatus();

        directedView    = findViewById(R.id.tv_directed);
        releaseView     = findViewById(R.id.tv_release);
        durationView    = findViewById(R.id.tv_duration);
        genreView       = findViewById(R.id.tv_genre);
        plotView        = findViewById(R.id.tv_plot);

        star1View       = findViewById(R.id.iv_star_1);
        star2View       = findViewById(R.id.iv_star_2);
        star3View       = findViewById(R.id.iv_star_3);
        star4View       = findViewById(R.id.iv_star_4);
        star5View       = findViewById(R.id.iv_star_5);

        ProgressBar progressBar = findViewById(R.id.pr_movies);
        TextView playText = findViewById(R.id.tv_play_movie);

        // The saved position is looked up in the movie_seek table by both stream id and name; a
        // match turns the label into Resume.
        if (dbHelper.existsSeek("movie_seek", streamId, streamName)) {
            playText.setText(R.string.resume);
            try {
                long playTime = dbHelper.getSeek("movie_seek", streamId, streamName);
                if (playTime > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The cast is checked by casting back. For example, 5000000000L becomes
                    // 705032704 as an int, so the values differ and ArithmeticException is thrown.
                    // The catch below then hides the bar instead of showing a wrong value.
                    int playTimeInt = (int) playTime;
                    if (playTime == playTimeInt) {
                        progressBar.setProgress(playTimeInt);
                    } else {
                        throw new ArithmeticException();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        }else {
            playText.setText(R.string.play);
            progressBar.setVisibility(View.GONE);
        }

        favIcon.setOnClickListener(new ClickListener(this, 2));
        downloadCloseIcon.setOnClickListener(new ClickListener(this, 3));
        findViewById(R.id.ll_play_movie).setOnClickListener(new ClickListener(this, 4));
        findViewById(R.id.ll_play_trailer).setOnClickListener(new ClickListener(this, 5));
        findViewById(R.id.ll_images).setOnClickListener(new ClickListener(this, 6));
        findViewById(R.id.iv_feedback).setOnClickListener(new ClickListener(this, 7));

        // ad
        LinearLayout bannerAdView = findViewById(R.id.ll_adView);
        // Whether the banner actually loads is decided by AdConfig.bannerEnabled.
        adHelper.loadBannerAd(bannerAdView, AdConfig.bannerEnabled);

        if (DeviceUtils.isTvBox(this)){
            // On a TV box the Play button takes initial D-pad focus.
            findViewById(R.id.ll_play_movie).requestFocus();
        }

        // The Activity Result API requires registering before the activity is started, which is
        // why this happens inside onCreate and before loadMovieInfo.
        permissionLauncher = registerForActivityResult(new PermissionContract(1), new DialogDismissListener(this, 14));

        // Runs last, after every view the answer may fill has been found.
        loadMovieInfo();
    }

    public final void loadMovieInfo(){
        // When offline, only a toast is shown and no request is made.
        if (NetworkUtils.isConnected(this)) {
            new SeriesInfoTask(this, new ResultCallback(this, 25), Globals.buildRequest("get_vod_info", "vod_id",
                    streamId, apiTask.getUserName(), apiTask.getPassword())).execute();
        } else {
            Toasty.makeText(DetailsMovieActivity.this, getString(R.string.err_internet_not_connected), 0);
        }
    }

    /**
     * Boolean.TRUE.equals treats a null from isShimmerEnabled as false, so a null routes to the
     * progress-dialog branch.
     */
    public final void hideLoader(){
        // Which loader is hidden depends on apiTask.isShimmerEnabled(): the shimmer placeholder in one
        // case, the progress dialog in the other.
        if (Boolean.TRUE.equals(apiTask.isShimmerEnabled())) {
            shimmerContainer.setVisibility(View.GONE);
            shimmerContainer.removeAllViews();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onPause() {
        try {
            // Stops the one-second progress polling while the screen is not visible; onResume
            // starts it again.
            uiHandler.removeCallbacks(progressPoller);
        } catch (Exception e) {
            Log.e("DetailsMovieActivity", "onPause: ", e);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume refreshes the download views at once and restarts the polling chain.
        refreshDownloadProgress();
    }

    /**
     * Finds the first non-null download entry for this streamId whose type is empty or
     * download_movie, and shows its progress. When there is no match, or the list is empty, it
     * hides the progress views and falls back to the downloaded-or-hidden status. The finally
     * block runs on every path, including early returns and swallowed exceptions, so one pending
     * poll stays scheduled a second later.
     */
    public final void refreshDownloadProgress() {
        try {
            if (!DownloadService.downloadItems.isEmpty()) {
                boolean found = false;
                int idx = 0;

                for (int i = 0; i < DownloadService.downloadItems.size(); i++) {
                    DownloadItem item = DownloadService.downloadItems.get(i);
                    if (item == null) continue;

                    String type = item.type;
                    // An empty type is also treated as a movie download.
                    if ((type.isEmpty() || "download_movie".equals(type))
                        && streamId.equals(item.streamId)) {

                        found = true;
                        idx = i;
                        break;
                    }
                }

                if (found) {
                    if (downloadState != null) {
                        // Marks the state as downloading so other code reading downloadState sees
                        // the active download.
                        downloadState.downloading = true;
                    }
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadCloseIcon.setVisibility(View.VISIBLE);
                    int progress = DownloadService.downloadItems.get(idx).progress;
                    downloadProgress.setProgress(progress);
                    // For example, a progress of 42 yields the downloading string followed by 42%.
                    String line = formatProgress(progress);
                    if (downloadStatus == null) return;
                    downloadStatus.setText(line);
                    downloadStatus.setVisibility(View.VISIBLE);
                    return;
                }

                // No entry matched this movie, so the download UI is reset and the saved-file
                // check decides the status line.
                downloadProgress.setVisibility(View.GONE);
                downloadCloseIcon.setVisibility(View.GONE);
                downloadProgress.setProgress(0);
                refreshDownloadStatus();
                return;
            }
            // Same reset as the no-match branch, taken when no downloads are queued at all.
            downloadProgress.setVisibility(View.GONE);
            downloadCloseIcon.setVisibility(View.GONE);
            downloadProgress.setProgress(0);
            refreshDownloadStatus();
        } catch (Exception e) {
        } finally {
            // Removing before posting keeps exactly one pending callback. Without it, each
            // onResume would start another one-second chain alongside the old one.
            uiHandler.removeCallbacks(progressPoller);
            uiHandler.postDelayed(progressPoller, 1000);
        }
    }

    public final String formatProgress(int progress) {
        // Clamped to 0..100, so 130 shows as 100 and -5 shows as 0.
        int clampedProgress = Math.max(0, Math.min(100, progress));
        return String.format(Locale.getDefault(), "%s %d%%", getString(R.string.downloading), clampedProgress);
    }

    public final void refreshDownloadStatus() {
        // The downloaded check needs downloadState.source, so without a state the line is simply
        // hidden.
        if (downloadStatus == null || downloadState == null) {
            hideDownloadStatus();
            return;
        }

        // The source (the container) gives the extension the file was saved with.
        if (Boolean.TRUE.equals(dbHelper.hasDownloadedFile("download_movie", streamId,
                Globals.getFileExtension(downloadState.source)))) {
            String line = getString(R.string.downloaded);
            if (downloadStatus == null) return;
            downloadStatus.setText(line);
            downloadStatus.setVisibility(View.VISIBLE);
            return;
        }

        hideDownloadStatus();
    }

    public final void hideDownloadStatus() {
        if (downloadStatus == null) return;
        downloadStatus.setText("");
        downloadStatus.setVisibility(View.GONE);
    }

    /**
     * Chooses the permission by API level: READ_MEDIA_VIDEO from 33 (TIRAMISU),
     * READ_EXTERNAL_STORAGE from 29 (Q) to 32, and WRITE_EXTERNAL_STORAGE below 29. If it is not
     * granted, the system request is launched and FALSE is returned at once, so the caller stops
     * without waiting for the user's answer.
     */
    public final Boolean checkStoragePermission() {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_VIDEO;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(permission);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeUtils.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * From the get_vod_info answer (ResultCallback 25): the TMDB id for the image gallery, the
     * YouTube trailer id and the file extension the player asks for.
     */
    public String tmdbId = "";
    public String youtubeTrailer = "";
    /**
     * Stays mp4 unless the get_vod_info answer replaces it. downloadMovie puts it in the stream
     * URL and, through Globals.getFileExtension, in the DownloadItem.
     */
    public String containerExtension = "mp4";

    /**
     * The download button: with the storage permission (else it is asked for; DialogDismissListener
     * 14 comes back here once granted) and on a network the download settings allow, the movie
     * downloads (DownloadService through ActivationHelper).
     */
    public final void downloadMovie() {
        // The permission check runs first; because of short-circuit evaluation, networkAllowed is
        // only consulted once the permission is already granted.
        if (!Boolean.TRUE.equals(checkStoragePermission()) || !EpisodeClickListener.networkAllowed(this)) {
            return;
        }
        // The URL combines the server address from getServerUrl with an empty argument, the
        // account credentials, streamId and containerExtension.
        String url = PlayerAPI.getMovieURL(apiTask.getServerUrl(""), apiTask.getUserName(), apiTask.getPassword(),
                streamId, containerExtension);
        // The download_movie type matches the type refreshDownloadProgress looks for, so the
        // one-second polling picks up this download's progress.
        adHelper.startDownload(new DownloadItem(streamName, streamId, streamIcon, url,
                Globals.getFileExtension(containerExtension)), "download_movie");
    }
}
