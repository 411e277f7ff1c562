/*
 * Runs a landscape home screen with three content cards (live, movies, series), each with a
 * "renew" row, a progress bar, a shimmer and cover views that follow whether a download date is
 * stored under "date_tv", "date_movies" or "date_series". onCreate wires views and listeners, sets
 * the three rows through updateRenewState, signs in, starts any list refresh flagged in AppState,
 * loads artwork, loads ads off TV boxes and fills the profile line. loadHomeArtwork reuses cached
 * artwork only while a stamp built from the three dates is unchanged; setupLogoMosaic and
 * loadNextLogo then share logoIndex to spread distinct logo URLs over twelve views. onResume
 * reapplies the row state and artwork whenever AdConfig.isRefreshShimmer is set.
 */
package lantevik.streambox.activity.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.irontvpro.app.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FrameTicker;
import unnamed.StartupHelper;
import unnamed.VibeActionHandler;
import unnamed.DiagnosticLongClickListener;
import unnamed.PermissionManager;
import unnamed.LoadListener;
import unnamed.DelayedAction;
import unnamed.PermissionCallback;
import unnamed.Globals;
import com.squareup.picasso.RequestCreator;
import unnamed.DataCallback;
import unnamed.TaskRunner;
import unnamed.DeviceCodeHelper;
import unnamed.BackPressedCallback;
import unnamed.ActivityUtils;
import unnamed.BackgroundImageCallback;
import unnamed.FrameStats;
import unnamed.ThemeUtils;
import unnamed.AdConfig;
import unnamed.AppState;
import unnamed.ConsentHelper;
import unnamed.LiveStreamItem;
import unnamed.FocusListener;
import unnamed.RewardedLoadCallback;
import unnamed.SystemBarsPaddingListener;
import unnamed.BundleUtils;
import unnamed.DataLoader;
import unnamed.InterstitialLoadCallback;
import unnamed.DatabaseHelper;
import unnamed.BaseActivity;
import unnamed.Dialogs;
import unnamed.ImageLoadCallback;
import unnamed.ClickListener;
import unnamed.TmdbImages;
import unnamed.DeviceSignInTask;
import unnamed.Strings;
import unnamed.StartupRunnable;
import unnamed.FocusEffectListener;
import unnamed.PrefManager;

public class VUIActivity extends BaseActivity {

    /**
     * Source of the three date keys read throughout; an empty value is treated as no stored date,
     * which switches a row to its download look.
     */
    public PrefManager settings;
    public DatabaseHelper database;
    public DataLoader dataLoader;
    public ProgressDialog progressDialog;
    public TextView tvRenewText, movieRenewText, seriesRenewText;
    public ImageView tvRenewIcon, movieRenewIcon, seriesRenewIcon;
    public TextView totalSerialsText, totalMoviesText, totalLiveText;
    public ShimmerEffects liveShimmer, movieShimmer, serialsShimmer;
    public ProgressBar liveTvProgress;
    public ProgressBar movieProgress;
    public ProgressBar serialsProgress;
    /**
     * Each counter is reset to 0 just before its refresh is posted on the matching main-looper
     * handler below, together with that card's progress bar.
     */
    public int liveProgressCount = 0;
    public int movieProgressCount = 0;
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    public int serialsProgressCount = 0;

    public View liveMosaicView;
    /**
     * Slot i is filled from iv_logo_(i+1) in onCreate; a slot may be null if the layout lacks that
     * id, and setupLogoMosaic skips null slots.
     */
    public final ImageView[] logoViews = new ImageView[12];
    public ImageViewRound movieBackground, seriesBackground;
    /**
     * Shared cursor into the URL list for all twelve logo loads: getAndIncrement hands each
     * attempt a different index, so no two views take the same URL, and setupLogoMosaic resets it
     * to 0 before each fill.
     */
    public final AtomicInteger logoIndex = new AtomicInteger(0);

    /**
     * Shows the dialog only while the activity is not finishing, and only if it exists and is not
     * already showing, so repeated calls do not stack.
     */
    public static void showProgressDialog(VUIActivity activity) {
        if (!activity.isFinishing()) {
            Dialog dialog = activity.progressDialog;
            if (dialog != null && !dialog.isShowing()) {
                activity.progressDialog.show();
            }
        }
    }

    /**
     * The IllegalArgumentException is swallowed because dismiss can throw it once the dialog's
     * window is no longer attached, and a failed dismiss must not crash the screen.
     */
    public static void dismissProgressDialog(VUIActivity activity) {
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * The listener scales the card's parent when the parent is a View, so the card and its frame
     * grow together; otherwise the card itself is scaled. Missing ids are ignored.
     */
    public final void applyFocusEffect(float scale, float elevationDp, int viewId) {
        View card = findViewById(viewId);
        if (card == null) return;
        View parent = (card.getParent() instanceof View) ? (View) card.getParent() : card;
        card.setOnFocusChangeListener(new FocusEffectListener(parent, scale, elevationDp));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate runs, and the window setup below relies on
        // the base class having built the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new SystemBarsPaddingListener());
        ThemeUtils.setLightBarIcons(VUIActivity.this);
        ThemeUtils.hideBarsOnTvBox(this);
        findViewById(R.id.theme_bg).setBackgroundResource(R.drawable.bg_home_dark);

        // The helpers are created before any code below reads settings, the database or the
        // loader.
        settings = new PrefManager(VUIActivity.this, 20);
        database = new DatabaseHelper(VUIActivity.this);
        dataLoader = new DataLoader(VUIActivity.this, 0);
        progressDialog = new ProgressDialog(VUIActivity.this, Boolean.TRUE);

        tvRenewText = findViewById(R.id.tv_tv_auto_renew);
        movieRenewText = findViewById(R.id.tv_movie_auto_renew);
        seriesRenewText = findViewById(R.id.tv_series_auto_renew);

        tvRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesRenewIcon = findViewById(R.id.iv_series_auto_renew);

        totalSerialsText = findViewById(R.id.tv_total_serials);
        totalMoviesText = findViewById(R.id.tv_total_movies);
        totalLiveText = findViewById(R.id.tv_total_live);

        liveShimmer = findViewById(R.id.shimmer_view_live);
        movieShimmer = findViewById(R.id.shimmer_view_movie);
        serialsShimmer = findViewById(R.id.shimmer_view_serials);

        liveTvProgress = findViewById(R.id.pb_live_tv);
        movieProgress = findViewById(R.id.pb_movie);
        serialsProgress = findViewById(R.id.pb_serials);

        liveMosaicView = findViewById(R.id.ll_live_mosaic);
        // The ids are listed in order, so logoViews[i] always holds iv_logo_(i+1).
        int[] logoIds = {
                R.id.iv_logo_1, R.id.iv_logo_2, R.id.iv_logo_3, R.id.iv_logo_4,
                R.id.iv_logo_5, R.id.iv_logo_6, R.id.iv_logo_7, R.id.iv_logo_8,
                R.id.iv_logo_9, R.id.iv_logo_10, R.id.iv_logo_11, R.id.iv_logo_12
        };
        for (int i = 0; i < logoIds.length; i++) {
            logoViews[i] = findViewById(logoIds[i]);
        }
        movieBackground = findViewById(R.id.iv_bg_movie);
        seriesBackground = findViewById(R.id.iv_bg_series);

        Globals.bindWifi(findViewById(R.id.iv_wifi), this);

        TextView txtDate = findViewById(R.id.iv_app_date);
        try {
            // The pattern gives an abbreviated weekday, the day without a leading zero, an
            // abbreviated month and a four-digit year; if formatting fails, the text stays as laid
            // out.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            String currentDate = dateFormat.format(Calendar.getInstance().getTime());
            txtDate.setText(currentDate);
        } catch (Exception e) {
        }

        if(!settings.isFileDownloadEnabled()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }

        // Boolean.FALSE.equals hides the radio button only for an explicit FALSE; a null result
        // leaves it visible.
        if(Boolean.FALSE.equals(settings.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }

        findViewById(R.id.iv_notifications).setOnClickListener(new ClickListener(this, 9));
        findViewById(R.id.iv_file_download).setOnClickListener(new ClickListener(this, 12));
        findViewById(R.id.iv_profile_re).setOnClickListener(new ClickListener(this, 13));
        findViewById(R.id.iv_profile).setOnClickListener(new ClickListener(this, 14));
        findViewById(R.id.iv_settings).setOnClickListener(new ClickListener(this, 0));

        findViewById(R.id.select_live).setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.select_movie).setOnClickListener(new ClickListener(this, 2));
        findViewById(R.id.select_serials).setOnClickListener(new ClickListener(this, 3));
        findViewById(R.id.select_epg).setOnClickListener(new ClickListener(this, 4));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new ClickListener(this, 5));
        findViewById(R.id.select_catch_up).setOnClickListener(new ClickListener(this, 10));
        findViewById(R.id.iv_radio).setOnClickListener(new ClickListener(this, 11));

        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new ClickListener(this, 6));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new ClickListener(this, 7));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new ClickListener(this, 8));

        findViewById(R.id.select_live).setOnLongClickListener(new DiagnosticLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new DiagnosticLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new DiagnosticLongClickListener(this, 2));

        // Make parent containers allow child scaling without clipping
        View allCards = findViewById(R.id.ll_center);
        // Walks from ll_center up through at most three ancestors, four views in all, turning off
        // child and padding clipping so focused cards can scale past their bounds. The loop stops
        // early at the top of the view tree, where getParent is not a View.
        int depth = 0;
        while (allCards != null && depth < 4) {
            if (allCards instanceof ViewGroup) {
                ((ViewGroup) allCards).setClipChildren(false);
                ((ViewGroup) allCards).setClipToPadding(false);
            }
            if (!(allCards.getParent() instanceof View)) break;
            allCards = (View) allCards.getParent();
            depth++;
        }

        // The three main cards grow 5% with 14 dp of elevation on focus; the three smaller cards
        // grow 8% with 10 dp.
        applyFocusEffect(1.05f, 14f, R.id.select_live);
        applyFocusEffect(1.05f, 14f, R.id.select_movie);
        applyFocusEffect(1.05f, 14f, R.id.select_serials);
        applyFocusEffect(1.08f, 10f, R.id.select_epg);
        applyFocusEffect(1.08f, 10f, R.id.select_multiple_screen);
        applyFocusEffect(1.08f, 10f, R.id.select_catch_up);

        View tvRenewRow = findViewById(R.id.ll_tv_auto_renew);
        if (tvRenewRow != null)
            tvRenewRow.setOnFocusChangeListener(new FocusListener(2));

        View movieRenewRow = findViewById(R.id.ll_movie_auto_renew);
        if (movieRenewRow != null)
            movieRenewRow.setOnFocusChangeListener(new FocusListener(2));

        View seriesRenewRow = findViewById(R.id.ll_series_auto_renew);
        if (seriesRenewRow != null)
            seriesRenewRow.setOnFocusChangeListener(new FocusListener(2));

        // Each row starts from whether its date key is stored; dependentUi is true, so the cover
        // views follow that state as well.
        updateRenewState(Strings.isUnset(settings, "date_tv"),  "date_tv", true);
        updateRenewState(settings.getString("date_movies").isEmpty(), "date_movies", true);
        updateRenewState(settings.getString("date_series").isEmpty(), "date_series", true);

        // Sign-in runs only with a network connection, and its result goes to DataCallback with
        // code 1; offline, the screen simply keeps its stored state.
        if (NetworkUtils.isConnected(VUIActivity.this)) {
            new DeviceSignInTask(new DataCallback(this, 1), settings.getUrl(), Globals.buildLoginParams(settings.getUserName(), settings.getPass())).execute();
        }

        StartupHelper.init(this, new SystemBarsPaddingListener());

        // Each AppState refresh flag is set back to "0" before anything in the try can throw, so
        // the refresh runs once even if a step fails. The bar is reset to 0 and shown, the cover
        // views are shown, and the load action is posted 10 ms later on the card's own handler.
        if(AppState.liveRefresh.equals("1")) {
            try {
                AppState.liveRefresh = "0";

                liveTvProgress.setVisibility(View.VISIBLE);
                liveProgressCount = 0;
                liveTvProgress.setProgress(0);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);

                liveHandler.postDelayed(new DelayedAction(this, 3), 10);
            } catch (Exception e) {
            }
        }

        if(AppState.movieRefresh.equals("1")) {
            try {
                AppState.movieRefresh = "0";

                movieProgress.setVisibility(View.VISIBLE);
                movieProgressCount = 0;
                movieProgress.setProgress(0);
                findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);

                movieHandler.postDelayed(new DelayedAction(this, 4), 10);
            } catch (Exception e) {
            }
        }

        if(AppState.seriesRefresh.equals("1")) {
            try {
                AppState.seriesRefresh = "0";

                serialsProgress.setVisibility(View.VISIBLE);
                serialsProgressCount = 0;
                serialsProgress.setProgress(0);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);

                serialsHandler.postDelayed(new DelayedAction(this, 5), 10);
            } catch (Exception e) {
            }
        }

        // Must run after movieBackground, seriesBackground and logoViews are bound above, since it
        // may fill them at once from the cache.
        loadHomeArtwork();

        new Handler(Looper.getMainLooper()).postDelayed(new StartupRunnable(this, 0), 600);

        // Ads are never loaded on TV boxes. A rewarded ad is loaded when any of the five reward
        // flags is set. The interstitial request carries the AdMob extra "npa" = "1", which asks
        // for non-personalized ads.
        if (!DeviceUtils.isTvBox(VUIActivity.this)) {
            new ConsentHelper(this).start();
            if (AdConfig.isRewardLive || AdConfig.isRewardMovie || AdConfig.isRewardSeries || AdConfig.isRewardEpisode || AdConfig.isRewardRecording) {
                RewardedAd.load(getApplicationContext(), AdConfig.rewardedAdId, new AdRequest.Builder().build(), new RewardedLoadCallback());
            }
            if (Boolean.TRUE.equals(AdConfig.isInterstitialEnabled)) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, BundleUtils.of("npa", "1"))
                        .build();
                InterstitialAd.load(getApplicationContext(), AdConfig.interstitialAdId, adRequest, new InterstitialLoadCallback());
            }
        }

        // For a logged-in user, the profile line shows an eight-digit code derived from the device
        // id, and the expiry line shows the expiry time.
        if (settings.isLogged()) {
            TextView textView = findViewById(R.id.tv_user_name);
            String androidId = DeviceUtils.getDeviceID(VUIActivity.this);
            String display;
            if (androidId != null && !androidId.trim().isEmpty()) {
                String labelText = getString(R.string.profile_identifier);
                String hash;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] bytes = digest.digest(androidId.getBytes(StandardCharsets.UTF_8));
                    long numeric = 0;
                    // The first six digest bytes are packed big-endian into a 48-bit value, which
                    // is never negative; its last eight decimal digits are then zero-padded. For
                    // example, bytes 00 00 00 00 01 00 give 256, shown as "00000256".
                    for (int i = 0; i < 6; i++) {
                        numeric = (numeric << 8) | (bytes[i] & 0xFFL);
                    }
                    hash = String.format(Locale.ROOT, "%08d", numeric % 100000000L);
                } catch (Exception e) {
                    // Non-negative remainder of the hash code
                    long fallback = Math.floorMod((long) androidId.hashCode(), 100000000L);
                    hash = String.format(Locale.ROOT, "%08d", fallback);
                }
                display = labelText + " : " + hash;
            } else {
                // Without a device id, the stored "any_name" is shown. A trimmed value over 14
                // characters keeps its first and last four: "ABCDEFGHIJKLMNOPQRST" becomes
                // "ABCD…QRST".
                String raw = settings.preferences.getString("any_name", "");
                String cleaned = (raw == null) ? "" : raw.trim();
                if (cleaned.length() > 14) {
                    cleaned = cleaned.substring(0, 4) + "…" + cleaned.substring(cleaned.length() - 4);
                }
                display = cleaned;
            }
            textView.setText(display);

            String formattedDate = FormatUtils.convertIntToDate(settings.getExpiryTime(), "MMMM dd, yyyy");
            String txtExp = getString(R.string.expiration) + " " + formattedDate;
            TextView textViewDate = findViewById(R.id.tv_exp_date);
            textViewDate.setText(txtExp);
        }

        PermissionManager.getInstance().requestPermission(false, new PermissionCallback(2));

        // FrameStats is static, so this guard starts the frame-callback chain once per process;
        // recreating the activity does not add a second chain.
        if (!FrameStats.initialized) {
            FrameStats.initialized = true;
            FrameStats.startTime = 0L;
            FrameStats.frameCount = 0;
            FrameStats.droppedFrames = 0;
            FrameStats.fps = 0f;

            Choreographer.getInstance().postFrameCallback(new FrameTicker());
        }

        DeviceCodeHelper.start(this);

        View logoView = findViewById(R.id.iv_app_logo);
        if (logoView != null) {
            logoView.setOnLongClickListener(new DiagnosticLongClickListener(this, 3));
        }

        updateNotifyDot();

        Handler updateHandler = new Handler(Looper.getMainLooper());
        updateHandler.postDelayed(new StartupRunnable(this, 1), 2500);

        // Because the callback is registered with this activity as lifecycle owner, the dispatcher
        // removes it when the activity is destroyed.
        BackPressedCallback backPressedCallback = new BackPressedCallback(this, 27);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // On TV boxes, focus starts on the live card so the D-pad has a starting point.
        if (DeviceUtils.isTvBox(VUIActivity.this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    /**
     * noDate true means no date is stored for the key. The icon then becomes download, the label
     * is blank, and the dependent views are shown when dependentUi is true.
     */
    public final void updateRenewState(Boolean noDate, String key, Boolean dependentUi) {
        // A key other than the three handled cases changes no view, but the TaskRunner at the end
        // still starts. A null key would throw in the string switch.
        String emptyLabel = "";
        int downloadIcon = R.drawable.ic_file_download;
        int defaultIcon  = R.drawable.ic_repeate;

        switch (key) {
            case "date_movies":
                movieRenewIcon.setImageResource(Boolean.TRUE.equals(noDate) ? downloadIcon : defaultIcon);
                movieRenewText.setText(Boolean.TRUE.equals(noDate) ? emptyLabel : getDateLabel(key));
                if (Boolean.TRUE.equals(dependentUi)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(noDate) ? View.VISIBLE : View.GONE);
                }
                // The shimmer shows only when a date is stored and isDownloadEnabled is not an
                // explicit FALSE; a null result counts as enabled.
                if (((Boolean.TRUE.equals(noDate)) || Boolean.FALSE.equals(settings.isDownloadEnabled()))) {
                    movieShimmer.setVisibility(View.GONE);
                } else {
                    movieShimmer.setVisibility(View.VISIBLE);
                }

                break;
            case "date_tv":
                tvRenewIcon.setImageResource(Boolean.TRUE.equals(noDate) ? downloadIcon : defaultIcon);
                tvRenewText.setText(Boolean.TRUE.equals(noDate) ? emptyLabel : getDateLabel(key));
                if (Boolean.TRUE.equals(dependentUi)) {
                    int viewState = Boolean.TRUE.equals(noDate) ? View.VISIBLE : View.GONE;
                    findViewById(R.id.vw_live_tv).setVisibility(viewState);
                    findViewById(R.id.vw_live_epg).setVisibility(viewState);
                    findViewById(R.id.vw_catch_up).setVisibility(viewState);
                    findViewById(R.id.vw_multiple_screen).setVisibility(viewState);
                }
                if (((Boolean.TRUE.equals(noDate)) || Boolean.FALSE.equals(settings.isDownloadEnabled()))) {
                    liveShimmer.setVisibility(View.GONE);
                } else {
                    liveShimmer.setVisibility(View.VISIBLE);
                }

                break;
            case "date_series":
                seriesRenewIcon.setImageResource(Boolean.TRUE.equals(noDate) ? downloadIcon : defaultIcon);
                seriesRenewText.setText(Boolean.TRUE.equals(noDate) ? emptyLabel : getDateLabel(key));
                if (Boolean.TRUE.equals(dependentUi)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(noDate) ? View.VISIBLE : View.GONE);
                }
                if (((Boolean.TRUE.equals(noDate)) || Boolean.FALSE.equals(settings.isDownloadEnabled()))) {
                    serialsShimmer.setVisibility(View.GONE);
                } else {
                    serialsShimmer.setVisibility(View.VISIBLE);
                }

                break;
        }
        // Started after every call, so onCreate and onResume each start three runs, one per row.
        new TaskRunner(VUIActivity.this, 5).execute();
    }

    /**
     * Holds the artwork cache: "stamp" (the joined dates), "live" (newline-separated logo URLs),
     * "movie" and "series".
     */
    private static final String ARTWORK_PREFS = "home_artwork";

    /**
     * Returns true when a live-TV date is stored. Otherwise it shows the download dialog, whose
     * actions go through VibeActionHandler, and returns false so the caller can stop.
     */
    public final boolean ensureTvDateSet() {
        if (!settings.getString("date_tv").isEmpty()) return true;
        Dialogs.showDownloadDialog(
                VUIActivity.this,
                new VibeActionHandler(VUIActivity.this, 0)
        );
        return false;
    }

    public static boolean isUsefulUrl(String u) {
        return u != null && !u.isEmpty() && !"null".equalsIgnoreCase(u) && u.startsWith("http");
    }

    // Newest history URLs first, at most 40; a host gets more than three entries only while fewer than two hosts are known
    public static ArrayList<String> collectUniqueUrls(VUIActivity activity) {
        ArrayList<String> out = new ArrayList<>();
        java.util.List<LiveStreamItem> hist = activity.dataLoader.getFilteredLiveStreams();
        if (hist.isEmpty()) return out;
        HashSet<String> distinctHosts = new HashSet<>();
        // Walks from the end of the list backwards and stops at 40 kept URLs; duplicates and
        // unusable URLs are skipped before any host is parsed.
        for (int i = hist.size() - 1; i >= 0 && out.size() < 40; i--) {
            String url = hist.get(i).streamIcon;
            if (!isUsefulUrl(url)) continue;
            if (out.contains(url)) continue;
            String host;
            // URLs whose host cannot be parsed all share the host "", so they are counted as one
            // host.
            try { host = new URL(url).getHost(); } catch (Exception e) { host = ""; }
            int run = 0;
            for (String kept : out) {
                String keptHost;
                try { keptHost = new URL(kept).getHost(); } catch (Exception e) { keptHost = ""; }
                if (host.equals(keptHost)) run++;
            }
            // run counts kept URLs with the same host. With three URLs from host a kept and hosts
            // {a, b} known, a fourth from a is skipped; while only a is known, it is kept, so a
            // single-host history can still reach 40.
            if (run >= 3 && distinctHosts.size() > 1) continue;
            distinctHosts.add(host);
            out.add(url);
        }
        return out;
    }

    // Loads the next unused URL into the view; stops after two attempts
    public final void loadNextLogo(ImageView view, ArrayList<String> urls, int attempt) {
        // The attempt count is passed to ImageLoadCallback along with the view and list; at 2 or
        // more this method does nothing, which bounds the retries for one view.
        if (attempt < 2) {
            int index = logoIndex.getAndIncrement();
            // Once the list runs out, remaining views stay empty: with 5 URLs, the first five
            // loads take indexes 0 to 4 and the other seven views get none.
            if (index < urls.size()) {
                String url = urls.get(index);
                try {
                    RequestCreator request = TmdbImages.getInstance(this).load(url);
                    // The image fits a 120×120 box without being enlarged, and noFade shows it
                    // without a fade-in. A loader exception is swallowed, leaving the view empty
                    // with no retry.
                    request.resize(120, 120);
                    request.onlyScaleDown();
                    request.centerInside();
                    request.noFade();
                    request.into(view, new ImageLoadCallback(this, view, urls, attempt));
                } catch (Exception e) {
                }
            }
        }
    }

    public final void loadBackground(ImageViewRound imageView, String url) {
        // A null view is ignored, and an unusable URL hides the view instead of leaving stale art.
        if (imageView == null) {
            return;
        }
        if (!isUsefulUrl(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        try {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAlpha(1.0f);
            // The URL is first rewritten with the "w185" size. A target height of 0 keeps the
            // aspect ratio at width 480, and onlyScaleDown never enlarges smaller images. The
            // callback gets this activity and the view.
            RequestCreator request = TmdbImages.getInstance(this).load(TmdbImages.resizeTmdbUrl(url, "w185"));
            request.resize(480, 0);
            request.onlyScaleDown();
            BackgroundImageCallback callback = new BackgroundImageCallback();
            callback.activity = this;
            callback.imageView = imageView;
            request.into(imageView, callback);
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
    }

    public final void loadHomeArtwork() {
        // The stamp joins the three dates with "|", so dates "a", "" and "c" give "a||c"; any
        // change to a download date invalidates the cache.
        String stamp = settings.getString("date_tv") + "|"
                + settings.getString("date_movies") + "|"
                + settings.getString("date_series");

        SharedPreferences prefs = getSharedPreferences(ARTWORK_PREFS, MODE_PRIVATE);
        String cachedStamp = prefs.getString("stamp", null);

        // On the first run the stored stamp is null, so it never matches and the task below runs.
        // On a match, an empty "live" value gives an empty list, which setupLogoMosaic ignores,
        // leaving the mosaic as it is.
        if (stamp.equals(cachedStamp)) {
            java.util.ArrayList<String> live = new java.util.ArrayList<>();
            String liveSerialized = prefs.getString("live", "");
            if (!liveSerialized.isEmpty()) {
                java.util.Collections.addAll(live, liveSerialized.split("\n"));
            }
            setupLogoMosaic(live);
            loadBackground(movieBackground, prefs.getString("movie", ""));
            loadBackground(seriesBackground, prefs.getString("series", ""));
            return;
        }

        // On a stamp mismatch, a task is started with the artwork preferences and the new stamp;
        // nothing is drawn here.
        new DeviceSignInTask(this, prefs, stamp).execute();
    }

    public final void setupLogoMosaic(ArrayList<String> urls) {
        // A missing mosaic view, or a null or empty list, leaves the logos untouched.
        if (liveMosaicView != null && urls != null && !urls.isEmpty()) {
            logoIndex.set(0);
            for (int i = 0; i < 12; i++) {
                ImageView logo = logoViews[i];
                if (logo != null) {
                    // Each logo is cleared before its load, so an image from an earlier fill does
                    // not stay when fewer URLs are available now.
                    logo.setImageDrawable(null);
                    loadNextLogo(logo, urls, 0);
                }
            }
        }
    }

    /**
     * The three loaders pass DataLoader types 0, 2 and 1, the same types loadList documents, with
     * DataCallback codes 2, 3 and 0. Offline, each one hides only its own card's progress bar and
     * shows a toast.
     */
    public void loadLiveTv() {
        if (NetworkUtils.isConnected(VUIActivity.this)) {
            new DataLoader(VUIActivity.this, new DataCallback(VUIActivity.this, 2), 0).execute();
        } else {
            liveTvProgress.setVisibility(View.GONE);
            Toasty.makeText(VUIActivity.this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
        }
    }

    public void loadSeries() {
        if (NetworkUtils.isConnected(VUIActivity.this)) {
            new DataLoader(VUIActivity.this, new DataCallback(VUIActivity.this, 3), 2).execute();
        } else {
            serialsProgress.setVisibility(View.GONE);
            Toasty.makeText(VUIActivity.this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
        }
    }

    public void loadMovies() {
        if (NetworkUtils.isConnected(VUIActivity.this)) {
            new DataLoader(VUIActivity.this, new DataCallback(this, 0), 1).execute();
        } else {
            movieProgress.setVisibility(View.GONE);
            Toasty.makeText(VUIActivity.this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
        }
    }

    /**
     * A list download (0 live, 1 movies, 2 series) heard by a theme home's own listener; offline,
     * as above, the card's progress bar hides and the home says so.
     */
    public final void loadList(int type, Object listener) {
        if (NetworkUtils.isConnected(VUIActivity.this)) {
            new DataLoader(VUIActivity.this, listener, type).execute();
        } else {
            (type == 0 ? liveTvProgress : type == 1 ? movieProgress : serialsProgress).setVisibility(View.GONE);
            Toasty.makeText(VUIActivity.this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
        }
    }

    public final void updateNotifyDot() {
        View badge = findViewById(R.id.vw_notify_dot);
        if (badge == null) return;
        // The dot shows while the notification count exceeds the count stored in "notify_seen";
        // for example 5 against 3 shows it, and a null list counts as 0.
        int totalCount = (AppState.notifyList == null) ? 0 : AppState.notifyList.size();
        int readCount = getSharedPreferences("notify_seen", MODE_PRIVATE).getInt("count", 0);
        badge.setVisibility(totalCount > readCount ? View.VISIBLE : View.GONE);
    }

    public final String getDateLabel(String key) {
        // A null or blank span gives an empty label. A purely numeric span gets " s": "45" becomes
        // "↻ 45 s", while "2 h" becomes "↻ 2 h".
        String span = FormatUtils.calculateTimeSpan(settings.getString(key));
        if (span != null) {
            String trimmed = span.trim();
            if (!trimmed.isEmpty()) {
                return "\u21bb ".concat(trimmed.matches("\\d+") ? trimmed.concat(" s") : trimmed);
            }
        }
        return "";
    }

    @Override
    public final void onResume() {
        // isRefreshShimmer is cleared before use so the rows and artwork are reapplied once per
        // request; the notification dot is refreshed on every resume.
        if (Boolean.TRUE.equals(AdConfig.isRefreshShimmer)) {
            AdConfig.isRefreshShimmer = false;
            updateRenewState(settings.getString("date_tv").isEmpty(), "date_tv", true);
            updateRenewState(settings.getString("date_movies").isEmpty(), "date_movies", true);
            updateRenewState(settings.getString("date_series").isEmpty(), "date_series", true);
            loadHomeArtwork();
        }
        updateNotifyDot();
        // needsRecreate is cleared before recreate() so the new instance does not recreate again.
        if (Boolean.TRUE.equals(AdConfig.needsRecreate)) {
            AdConfig.needsRecreate = false;
            recreate();
        }
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Close errors are ignored so super.onDestroy always runs.
        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_themes_v_ui;
    }

    /**
     * The download and reload dialogs' actions (VibeActionHandler): download the live, movie or
     * series list again, with its card's progress bar shown.
     */
    public final void onLiveClick() {
        liveTvProgress.setVisibility(View.VISIBLE);
        loadLiveTv();
    }

    /**
     * Movie counterpart of onLiveClick; loadMovies hides the bar again when offline.
     */
    public final void onMovieClick() {
        movieProgress.setVisibility(View.VISIBLE);
        loadMovies();
    }

    /**
     * Series counterpart; loadSeries hides the bar again when offline.
     */
    public final void onShowClick() {
        serialsProgress.setVisibility(View.VISIBLE);
        loadSeries();
    }
}
