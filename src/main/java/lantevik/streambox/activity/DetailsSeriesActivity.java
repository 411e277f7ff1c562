/*
 * Shows a series' details page in landscape and lists its episodes. onCreate binds the views and
 * click listeners, then loadSeriesInfo requests series info with the intent's series_id and the
 * session's user name and password, handing the response to an ItemCallback. populateEpisodes
 * builds filteredEpisodes from seriesEpisodes using the season filter and the saved episode order,
 * attaches a new adapter, and posts refreshTask when downloads are enabled. updateResumeCard picks
 * an episode to resume from stored playback progress, and playEpisode copies filteredEpisodes into
 * the shared AdConfig.playEpisodes list before opening the player. refreshScheduled guards
 * refreshTask against double posting; onPause and onDestroy remove it and onResume posts it again.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ActivityUtils;
import unnamed.ActivationHelper;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher;
import unnamed.DelayedTask;
import unnamed.DownloadItem;
import unnamed.EpisodeItem;
import unnamed.EpisodesAdapter;
import unnamed.Globals;
import unnamed.IndexedClickListener;
import unnamed.SystemBarsPaddingListener;
import unnamed.ItemCallback;
import unnamed.NemoDatabaseHelper;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.ResultCallback;
import unnamed.ScreenCallback;
import unnamed.SeriesInfoTask;
import unnamed.SeriesEpisodeHolder;
import unnamed.StringPair;
import unnamed.ApiTask;
import unnamed.AdConfig;
import unnamed.ThemeUtils;

public class DetailsSeriesActivity extends BaseActivity {

    public TextView pageTitle, directedText, releaseText, genreText, plotText;
    public ImageView seriesImage, favoriteIcon;
    public ImageView ratingStar1,ratingStar2,ratingStar3,ratingStar4,ratingStar5;
    public RecyclerView episodesRecycler;
    public EpisodesAdapter episodesAdapter;
    public LinearLayout pageLayout;
    public ProgressDialog loadingDialog;
    public FrameLayout shimmerLayout;
    public ApiTask sessionManager;
    public ActivationHelper adLoader;
    public NemoDatabaseHelper progressDb;
    public PermissionLauncher permissionLauncher;
    public int backgroundRes;
    public int selectedIndex = 0;
    public String seriesId = "0";
    public String seriesName = "";
    public String seriesRating = "";
    public String seriesCover = "";
    public String seasonFilter = "0";    // 0 = all season, if season_num 1 show season 1 and so on
    public String filterLabel = "";
    /**
     * Holds every episode in load order; populateEpisodes never reorders it, so the resume card's
     * "next episode" logic always walks the original order.
     */
    public ArrayList<EpisodeItem> seriesEpisodes;
    /**
     * The list the episode adapter shows and the player receives. It is cleared and refilled in
     * place rather than replaced, so an adapter already built on it sees the new contents when
     * notified.
     */
    public ArrayList<EpisodeItem> filteredEpisodes;
    public ArrayList allItems;
    /**
     * The series' seasons (label, season value), in the order the season list shows them.
     */
    public ArrayList<StringPair> seasons = new ArrayList<>();
    public SeriesEpisodeHolder seasonAdapter;
    public RecyclerView.Adapter helperAdapter;
    public boolean downloadEnabled;
    /**
     * Bound to the main looper, so refreshTask always runs on the UI thread, where the adapter may
     * be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DelayedTask refreshTask = new DelayedTask(
            DetailsSeriesActivity.this, 26);
    /**
     * True while refreshTask is posted and not yet removed. onPause and onDestroy reset it so that
     * onResume or populateEpisodes can post the task again.
     */
    public boolean refreshScheduled = false;

@Override
public final void onCreate(Bundle savedInstanceState) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    super.onCreate(savedInstanceState);

    ActivityUtils.setupWindow(this);
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg_details),
            new SystemBarsPaddingListener());

    ThemeUtils.setLightBarIcons(this);
    ThemeUtils.hideBarsOnTvBox(this);
    backgroundRes = R.drawable.bg_series_dark;
    ((ImageView)findViewById(R.id.iv_bg_blur)).setImageResource(backgroundRes);
    ((ImageView)findViewById(R.id.iv_alpha)).setImageResource(R.drawable.bg_details_scrim);

    findViewById(R.id.iv_back_page).setOnClickListener(new IndexedClickListener(this, 3));
    // On a TV box the on-screen back arrow is hidden, and the remote's Back key, handled in
    // onKeyDown, closes the screen instead.
    if (DeviceUtils.isTvBox(this)) {
        findViewById(R.id.iv_back_page).setVisibility(View.GONE);
    }

    // getStringExtra returns null for a missing extra, so each of these fields loses its default
    // value when the caller omits that key.
    seriesId     = getIntent().getStringExtra("series_id");
    seriesName   = getIntent().getStringExtra("series_name");
    seriesRating = getIntent().getStringExtra("series_rating");
    seriesCover  = getIntent().getStringExtra("series_cover");

    adLoader = new ActivationHelper(this);
    progressDb = new NemoDatabaseHelper(this);
    sessionManager = new ApiTask(this, 20);
    // Downloads are offered only when the account allows them and the ui_download preference is
    // on; that preference defaults to true when it has never been saved.
    downloadEnabled = sessionManager.canDownload() &&
            ((SharedPreferences) sessionManager.prefs).getBoolean("ui_download", true);
    // This ActivationHelper, built with a ScreenCallback, replaces the one created above and is
    // the instance that loads the banner below.
    adLoader = new ActivationHelper(this, new ScreenCallback(this));

    allItems = new ArrayList<>();
    seriesEpisodes = new ArrayList<>();
    filteredEpisodes = new ArrayList<>();
    loadingDialog = new ProgressDialog(this);

    LinearLayout ll_adView = findViewById(R.id.ll_adView);
    adLoader.loadBannerAd(ll_adView, AdConfig.bannerEnabled);
    pageLayout = findViewById(R.id.ll_page);
    shimmerLayout = findViewById(R.id.fl_shimmer);
    pageTitle = findViewById(R.id.tv_page_title);
    seriesImage = findViewById(R.id.iv_series);
    directedText = findViewById(R.id.tv_directed);
    releaseText = findViewById(R.id.tv_release);
    genreText = findViewById(R.id.tv_genre);
    plotText = findViewById(R.id.tv_plot);
    favoriteIcon = findViewById(R.id.iv_fav);
    ratingStar1 = findViewById(R.id.iv_star_1);
    ratingStar2 = findViewById(R.id.iv_star_2);
    ratingStar3 = findViewById(R.id.iv_star_3);
    ratingStar4 = findViewById(R.id.iv_star_4);
    ratingStar5 = findViewById(R.id.iv_star_5);

    // Favorite
    favoriteIcon.setOnClickListener(new IndexedClickListener(this, 0));
    // Trailer
    findViewById(R.id.ll_play_trailer).setOnClickListener(new IndexedClickListener(this, 1));
    // Season filter
    findViewById(R.id.iv_filter).setOnClickListener(new IndexedClickListener(this, 2));

    episodesRecycler = findViewById(R.id.rv_episodes);
    RecyclerView.LayoutManager epLm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    episodesRecycler.setLayoutManager(epLm);
    episodesRecycler.setNestedScrollingEnabled(false);

    // registerForActivityResult has to be called before the activity reaches STARTED, which is why
    // the launcher is registered here in onCreate.
    permissionLauncher = registerForActivityResult(
            new PermissionContract(
                    1),
            new ScreenCallback(this));

    // Called last, after every view and list above has been assigned.
    loadSeriesInfo();
}

@Override
public final int getLayoutId() {
    return R.layout.activity_details_series;
}

@Override
public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes this screen and Home opens the app's home screen; both return true so the
    // event goes no further.
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
        finish();
        return true;
    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
        ThemeUtils.openHome(this);
        return true;
    }
    return super.onKeyDown(keyCode, event);
}


public final void loadSeriesInfo() {
    // Offline, the method shows a toast and returns without requesting anything and without
    // retrying, and it leaves any loading indicator as it is.
    if (!NetworkUtils.isConnected(this)) {
        Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
        return;
    }

    SeriesInfoTask task = new SeriesInfoTask(
            this,
            new ItemCallback(
                    this, 27
                    ),
            Globals.buildRequest(
                "get_series_info",
                "series_id",
                    seriesId,
                    sessionManager.getUserName(),
                    sessionManager.getPassword()
            )
    );
    task.execute();
}

public final void hideLoading() {
    // Only one indicator is used: the shimmer layout when the session enables it, otherwise the
    // progress dialog. Boolean.TRUE.equals treats a null setting as false.
    if (Boolean.TRUE.equals(sessionManager.isShimmerEnabled())) {
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.removeAllViews();
    } else if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
    }
}

public final void populateEpisodes() {
    // With no episodes loaded, only the empty message is shown and the adapter is left as it was.
    if (seriesEpisodes.isEmpty()) {
        findViewById(R.id.tv_empty_msg).setVisibility(View.VISIBLE);
        return;
    }

    // Apply season filter
    if (!filteredEpisodes.isEmpty()) {
        filteredEpisodes.clear();
    }
    // Season "0" keeps every episode. Example: episodes with seasonNum 1, 1, 2, 2 and seasonFilter
    // "2" leave the last two. With episodes_order true they are then reversed, so episode 2 of
    // season 2 comes first.
    if (!seasonFilter.equals("0")) {
        for (EpisodeItem ep : seriesEpisodes) {
            if (ep.seasonNum.equals(seasonFilter)) {
                filteredEpisodes.add(ep);
            }
        }
    } else {
        filteredEpisodes.addAll(seriesEpisodes);
    }

    // Apply episode order
    if (!filteredEpisodes.isEmpty()) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("APPLICATION_ID_js_lantevik", MODE_PRIVATE);
        Boolean episodesOrder;
        // getBoolean throws ClassCastException when the key holds a value of another type; in that
        // case the default ascending order is used.
        try {
            episodesOrder = sharedPref.getBoolean("episodes_order", false);
        } catch (Exception e) {
            episodesOrder = Boolean.FALSE;
        }
        if (Boolean.TRUE.equals(episodesOrder)) {
            Collections.reverse(filteredEpisodes);
        }
    }

    // Render or refresh episode list
    if (!filteredEpisodes.isEmpty()) {
        // A new adapter is created on every call that has episodes, and it gets the cover, the
        // download flag and a ResultCallback.
        episodesAdapter = new EpisodesAdapter(this, filteredEpisodes, seriesCover, downloadEnabled,
                new ResultCallback(this, 26));
        episodesRecycler.setAdapter(episodesAdapter);
        if (downloadEnabled) {
            // The adapter receives a copy of DownloadService.downloadItems as it stands now, not
            // the live list.
            episodesAdapter.updateDownloads(new ArrayList<>(DownloadService.downloadItems));
            if (downloadEnabled && episodesAdapter != null && !refreshScheduled) {
                handler.post(refreshTask); refreshScheduled = true;
            }
        }
    } else if (episodesAdapter != null) {
        episodesAdapter.notifyDataSetChanged();
    }

    // The resume card is computed from all of seriesEpisodes, whatever season filter is applied.
    updateResumeCard();
    findViewById(R.id.tv_empty_msg).setVisibility(
            filteredEpisodes.isEmpty() ? View.VISIBLE : View.GONE);
}

public final void updateResumeCard() {
    View ll_resume = findViewById(R.id.ll_resume);
    TextView tv_resume = findViewById(R.id.tv_resume);
    // The layout may lack the resume views; in that case nothing is changed.
    if (ll_resume == null || tv_resume == null) return;

    // Find the episode to resume: first partially-watched, or next episode after last completed
    EpisodeItem resumeEp = null;
    if (seriesEpisodes != null && !seriesEpisodes.isEmpty() && progressDb != null) {
        int lastCompletedIndex = -1;
        // The first episode with seek above 0 and a getSeekFull value under 90 is chosen at once.
        // Episodes with 90 or more move lastCompletedIndex forward without stopping the loop.
        // Example: values 100, 95, 0 with seek 0 on the third give lastCompletedIndex 1, so the
        // third episode is resumed.
        for (int ei = 0; ei < seriesEpisodes.size(); ei++) {
            EpisodeItem ep = seriesEpisodes.get(ei);
            try {
                int seek = progressDb.getSeek("epi_seek", ep.id, ep.title);
                long full = progressDb.getSeekFull("epi_seek", ep.id, ep.title);
                if (full >= 90L) { lastCompletedIndex = ei; }
                else if (seek > 0) { resumeEp = ep; break; }
            } catch (Exception ignored) {}
        }
        // When the last episode is the latest completed one, there is no next episode and the card
        // is hidden.
        if (resumeEp == null && lastCompletedIndex >= 0 &&
                lastCompletedIndex + 1 < seriesEpisodes.size()) {
            resumeEp = seriesEpisodes.get(lastCompletedIndex + 1);
        }
    }

    if (resumeEp == null) {
        ll_resume.setVisibility(View.GONE);
    } else {
        tv_resume.setText(resumeEp.title);
        ll_resume.setVisibility(View.VISIBLE);
        final EpisodeItem epFinal = resumeEp;
        ll_resume.setOnClickListener(new ClickDispatcher(29, this, epFinal));
    }
}

public final void playEpisode(int position) {
    // position indexes filteredEpisodes, which is the filtered and possibly reversed list on
    // screen, not seriesEpisodes.
    if (filteredEpisodes.isEmpty()) return;

    AdConfig.playPosition = position;
    // AdConfig.playEpisodes is a static list that is cleared and refilled here, and the player is
    // opened with player_type "episodes".
    ArrayList<EpisodeItem> episodeItemArrayList = AdConfig.playEpisodes;
    if (!episodeItemArrayList.isEmpty()) {
        episodeItemArrayList.clear();
    }
    episodeItemArrayList.addAll(filteredEpisodes);

    startActivity(new Intent(this, ExoPlayerActivity.class)
            .putExtra("player_type", "episodes"));
}

public static boolean isDownloading(String epId) {
    // Returns true only for an item whose streamId matches and whose type is "download_episode"; a
    // null id returns false.
    if (epId != null) {
        for (DownloadItem item : DownloadService.downloadItems) {
            if (item != null && epId.equals(item.streamId)
                    && "download_episode"
                    .equals(item.type)) {
                return true;
            }
        }
    }
    return false;
}

@Override
public final void onDestroy() {
    // The dialog is cancelled so it is not left showing on a destroyed activity.
    if(loadingDialog != null && loadingDialog.isShowing()){
        loadingDialog.cancel();
    }
    handler.removeCallbacks(refreshTask);
    refreshScheduled = false;
    super.onDestroy();
}

@Override
public final void onPause() {
    super.onPause();
    // Stops refreshing while the screen is hidden; onResume posts the task again.
    handler.removeCallbacks(refreshTask);
    refreshScheduled = false;
}

@Override
public final void onResume() {
    super.onResume();
    // Stored progress and download state may have changed while another screen, such as the
    // player, was in front, so the card and list are refreshed here.
    updateResumeCard();
    if (episodesAdapter != null) episodesAdapter.notifyDataSetChanged();
    if (downloadEnabled && episodesAdapter != null && !refreshScheduled) {
        handler.post(refreshTask); refreshScheduled = true;
    }
}


    /**
     * The series' YouTube trailer id from get_series_info's info (ItemCallback 27).
     */
    public String youtubeTrailer = "";
}
