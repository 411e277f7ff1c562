package lantevik.streambox.activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.session.MediaSession;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.irontvpro.app.R;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lantevik.streambox.utils.player.CustomPlayerView;

import unnamed.ActionClickListener;
import unnamed.AdConfig;
import unnamed.ActivationHelper;
import unnamed.ActivityUtils;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.BatteryReceiver;
import unnamed.BrightnessControl;
import unnamed.CompatUtils;
import unnamed.ControlsListener;
import unnamed.DatabaseHelper;
import unnamed.DecryptingDataSourceFactory;
import unnamed.DialogHolder;
import unnamed.DialogUtils;
import unnamed.CallbackAdapter;
import unnamed.DnsAdapter;
import unnamed.EpisodeItem;
import unnamed.FadeItemAnimator;
import unnamed.Globals;
import unnamed.HideControlsRunnable;
import unnamed.MovieItem;
import unnamed.PlayerListener;
import unnamed.ApiTask;
import unnamed.PlayerSetup;
import unnamed.ResumeCallback;
import unnamed.ResumeClickListener;
import unnamed.ThemeUtils;
import unnamed.TrackNameProvider;
import unnamed.VolumeUtils;

public class ExoPlayerActivity extends BaseActivity {

    /**
     * One cookie store shared by every instance of this activity; onCreate makes it the JVM-wide
     * default handler unless it already is. Each call to createHttpDataSourceFactory installs a
     * new default manager, so in every mode but "download" the default in effect after onCreate is
     * the newer one, not this field.
     */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER keeps a cookie only when its domain matches the host that sent
        // it.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Built in onCreate and set to null in onDestroy; most methods check for null first, but
     * togglePlayPause and setAudioEffectSession use it directly, so callers must only reach them
     * while the player exists.
     */
    public ExoPlayer player;
    public CustomPlayerView playerView;

    /**
     * Decrypting factory in "download" mode, HTTP-backed default factory otherwise; startPlayback
     * passes it to every MediaSource factory it builds, so a change here changes how all media
     * bytes are read.
     */
    public DataSource.Factory dataSourceFactory;

    public ActivationHelper activityHelper;
    /**
     * Stores the last position per title under "movie_seek" or "epi_seek" and the recent-movies
     * list; read in startPlayback and written in onDestroy.
     */
    public DatabaseHelper seekStorage;
    /**
     * Source of the "hardware_decoding", "ui_player_vr", "ui_player_subtitle" and "movie_limit"
     * preferences and of the server URL, user name, password and user agent used to build
     * requests.
     */
    public ApiTask settings;

    public ProgressBar loadingBar;

    public BatteryReceiver batteryReceiver;
    public AudioManager audioManager;
    public LoudnessEnhancer loudnessEnhancer;

    public MediaSession mediaSession;

    /**
     * Only "local", "single" and "download" modes fill this from the intent; castCurrentMedia
     * still sends it for those modes. getStringExtra returns null when the extra is absent, so
     * these fields can become null after onCreate.
     */
    public String videoUrl = "";
    public String title = "";
    public String playerType = "";
    public String movieId = "";
    /**
     * Default extension for movie URLs, overwritten in movie mode by the "movie_container" extra
     * even when that extra is missing.
     */
    public String movieContainer = ".mp4";
    public String movieRating = "";
    public String moviePoster = "";

    /**
     * Created once in onCreate for "download" mode only and handed to the decrypting data source
     * factory with the same key and IV.
     */
    public Cipher mCipher = null;
    public SecretKeySpec mSecretKey;

    /**
     * AES accepts only 16, 24 or 32 byte keys; a key of any other length makes Cipher.init throw,
     * which onCreate logs and continues. getBytes uses the platform default charset, so the bytes
     * depend on it for non-ASCII text.
     */
    public final byte[] keyBytes = System.getProperty("download.key", "REPLACE_WITH_KEY").getBytes();
    /**
     * CTR mode needs an IV of exactly 16 bytes, AES's block size, or init fails the same way.
     */
    public final byte[] ivBytes = "REPLACE_WITH_IV_".getBytes();

    /**
     * On a TV box there is no PiP, lock overlay, battery icon, resize button, close button, Cast
     * button or back button, and the back key hides the controller before leaving.
     */
    public boolean isTvBox;
    public View playerToolbar;
    public View lockOverlay;
    public View lockOverlayContent;
    public ImageView lockButton;
    public ImageView unlockButton;

    public CastContext castContext;
    public SessionManager sessionManager;
    public CastSession castSession;

    public DefaultBandwidthMeter bandwidthMeter;
    public PlayerListener playerListener;

    /**
     * Set true by setEpisodeListVisible(true) and read by the back key so it closes the list
     * before leaving the activity.
     */
    public boolean episodeListShowing = false;
    /**
     * While true, the D-pad centre, left and right keys fall through to the superclass instead of
     * toggling or seeking.
     */
    public boolean isSeeking = false;
    public LinearLayout skipNextButton;

    public int startMode = 0;
    /**
     * 1 by default; set to 2 when onCreate switches the view to RESIZE_MODE_FILL on non-TV
     * devices.
     */
    public int resizeModeIndex = 1;
    public boolean inPipMode = false;
    public boolean mediaInfoShowing = false;
    /**
     * Read by setLocked to decide whether the toolbar and skip button reappear on unlock, and
     * cleared when the back key hides the controller on TV.
     */
    public boolean controlsShowing = false;
    public boolean locked = false;
    /**
     * Cancelled in onDestroy if it was ever started, so a running timer cannot call back into a
     * destroyed activity.
     */
    public CountDownTimer countDownTimer;
    /**
     * Derived in onCreate from AdConfig.timeLimitMinutes; for example 5 minutes gives 5 × 60000 =
     * 300000 ms.
     */
    public long timeLimitMs = 0L;

    /**
     * A single instance so that removeCallbacks in setLocked, showUnlockButton and hideLockOverlay
     * cancels the exact runnable that showUnlockButton posted; a new instance each time would
     * leave earlier posts pending.
     */
    public final HideControlsRunnable hideControlsRunnable = new HideControlsRunnable(this, 3);

    /**
     * The same instance must be passed to add in onResume and remove in onPause, or the Cast
     * session manager would keep a stale listener.
     */
    public final CallbackAdapter castSessionListener = new CallbackAdapter(this, 5);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_exoplayer;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so landscape is asked for before the base class sets up
        // the window and layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        ActivityUtils.setupWindow(this);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        // Window setup that only runs on Android 15 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // Android 15+
            CompatUtils.configureWindow(getWindow());
        }

        activityHelper = new ActivationHelper(this);
        seekStorage = new DatabaseHelper(this);
        settings = new ApiTask(this, 20);
        isTvBox = DeviceUtils.isTvBox(this);

        // A missing or empty extra falls back to "single", which expects "video_name" and
        // "video_url".
        playerType = getIntent().getStringExtra("player_type");
        if (TextUtils.isEmpty(playerType)) {
            playerType = "single";
        }

        Intent intent = getIntent();
        // "episodes" reads nothing from the intent because its items come from
        // AdConfig.playEpisodes at AdConfig.playPosition; any other unknown type leaves title and
        // videoUrl empty, and startPlayback then stops without a URI.
        if ("movie".equals(playerType)) {
            movieId = intent.getStringExtra("movie_id");
            title = intent.getStringExtra("movie_title");
            movieContainer = intent.getStringExtra("movie_container");
            movieRating = intent.getStringExtra("movie_rating");
            moviePoster = intent.getStringExtra("movie_poster");
        } else if ("local".equals(playerType) || "single".equals(playerType) || "download".equals(playerType)) {
            title = intent.getStringExtra("video_name");
            videoUrl = intent.getStringExtra("video_url");
        }

        loadingBar = findViewById(R.id.exo_pb_player);
        skipNextButton = findViewById(R.id.exo_skip_next);
        // Starts hidden in every mode; setLocked(false) later shows it only in episodes mode and
        // only while controls are showing.
        skipNextButton.setVisibility(View.GONE);

        timeLimitMs = AdConfig.timeLimitMinutes * 60000L;

        // Compared by identity, so the shared manager is installed once per process rather than on
        // every onCreate.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Boxed so it can sit in the map; the comparison in the loop unboxes it, so values are
        // compared by number rather than by reference.
        Long unset = C.TIME_UNSET;
        Context context = getApplicationContext();

        // Initial bitrate estimates keyed by network type
        Map<Integer, Long> initialBitrateEstimates = new HashMap<>(8);
        // Only the unknown network type gets an explicit start estimate of 1,000,000 bit/s; the
        // loop below skips the seven unset entries, so the builder receives exactly one
        // setInitialBitrateEstimate call.
        initialBitrateEstimates.put(C.NETWORK_TYPE_UNKNOWN, 1_000_000L);
        initialBitrateEstimates.put(C.NETWORK_TYPE_WIFI, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_2G, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_3G, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_4G, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_5G_NSA, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_5G_SA, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_ETHERNET, unset);

        // The unset sentinel keeps the meter's own default estimate for that network type.
        DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(context);
        for (Map.Entry<Integer, Long> estimate : initialBitrateEstimates.entrySet()) {
            if (estimate.getValue() != C.TIME_UNSET) {
                meterBuilder.setInitialBitrateEstimate(estimate.getKey(), estimate.getValue());
            }
        }
        bandwidthMeter = meterBuilder.build();

        // "download" files go through the decrypting factory; the null check means the cipher is
        // built only once per activity instance.
        if ("download".equals(playerType)) {
            if (mCipher == null) {
                mSecretKey = new SecretKeySpec(keyBytes, "AES");
                // If getInstance or init throws, the error is only logged and the factory is still
                // built with whatever cipher state results.
                try {
                    mCipher = Cipher.getInstance("AES/CTR/NoPadding");
                    mCipher.init(Cipher.DECRYPT_MODE, mSecretKey, new IvParameterSpec(ivBytes));
                } catch (Exception e) {
                    Log.e("ExoPlayerActivity", "Error onCreate mCipher: ", e);
                }
            }
            dataSourceFactory = new DecryptingDataSourceFactory(
                    mCipher, mSecretKey, new IvParameterSpec(ivBytes), bandwidthMeter, 5
            );
        } else {
            // The meter is attached as the transfer listener here, so every media transfer in the
            // network modes reports to bandwidthMeter.
            dataSourceFactory = createHttpDataSourceFactory(true);
        }

        DefaultExtractorsFactory extractorFactory = PlayerSetup.createExtractorFactory();
        RenderersFactory renderersFactory = PlayerSetup.createRenderers(this,
                ((SharedPreferences) settings.prefs).getBoolean("hardware_decoding", true));
        DefaultTrackSelector trackSelector = PlayerSetup.createMediaParams(this);
        // Used when the player is given plain MediaItems; startPlayback builds its own MediaSource
        // and calls setMediaSource, which bypasses this factory.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorFactory);

        // Buffers: 50 s minimum, 200 s maximum; playback starts after 2.5 s, after a rebuffer 5 s.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(50000, 200000, 2500, 5000)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this, renderersFactory);
        builder.setTrackSelector(trackSelector);
        builder.setLoadControl(loadControl);
        builder.setMediaSourceFactory(mediaSourceFactory);
        player = builder.build();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .setUsage(C.USAGE_MEDIA)
                .build();

        // Passing true lets the player request audio focus and react when another app takes it.
        player.setAudioAttributes(audioAttributes, true);
        // On phones playback pauses when audio becomes noisy, such as headphones being unplugged;
        // TV boxes ignore that event.
        player.setHandleAudioBecomingNoisy(!isTvBox);

        // Releases any session still held before a new one is built for this player; if building
        // fails the field stays null and onDestroy skips it.
        if (mediaSession != null) {
            mediaSession.release();
        }
        try {
            mediaSession = new MediaSession.Builder(this, player).build();
        } catch (Exception ignored) {}

        playerView = findViewById(R.id.nSoftsPlayerView);
        playerView.setPlayer(player);

        // Phones fill the screen and record index 2; TV boxes keep the layout's default mode and
        // index 1.
        if (!isTvBox) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            resizeModeIndex = 2;
        }

        playerView.setShowVrButton(((SharedPreferences) settings.prefs).getBoolean("ui_player_vr", true));
        playerView.setShowSubtitleButton(((SharedPreferences) settings.prefs).getBoolean("ui_player_subtitle", true));

        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);

        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);

        // Taps on the video do not hide the controller, and it shows itself automatically when
        // playback state changes.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessControl(this));
        playerView.setControllerVisibilityListener(new ControlsListener(this));

        // Apply custom TrackNameProvider after PlayerView is created
        if (playerView != null) {
            try {
                // Depends on PlayerControlView keeping a private field named trackNameProvider; if
                // it is renamed NoSuchFieldException is logged and the default track names stay.
                // If exo_controller is not found, field.set on a null instance throws and the
                // generic catch logs it.
                PlayerControlView exoController = playerView.findViewById(R.id.exo_controller);
                TrackNameProvider customTrackNameProvider = new TrackNameProvider(getResources());

                // Force set the field using reflection
                Field field = PlayerControlView.class.getDeclaredField("trackNameProvider");
                field.setAccessible(true);
                field.set(exoController, customTrackNameProvider);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("PlayerUtils", "Failed to set custom track name provider", e);
            } catch (Exception e) {
                Log.e("PlayerUtils", "Unexpected error setting track name provider", e);
            }
        }

        // Runs after the custom track name provider is set and after the controller listeners are
        // attached.
        PlayerSetup.setupPlayerView(this, playerView);

        playerListener = new PlayerListener(this, 0);
        // Removed again in onDestroy before the player is released.
        player.addListener(playerListener);

        ImageView batteryInfo = findViewById(R.id.exo_battery_info);
        if (!isTvBox) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state as soon as it is registered; it is unregistered and cleared in
            // onDestroy.
            batteryReceiver = new BatteryReceiver(batteryInfo, 0);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, filter);
        } else {
            batteryInfo.setVisibility(View.INVISIBLE);
        }

        View resizeBtn = findViewById(R.id.exo_resize);
        // Null-checked because the layout may not contain a resize button.
        if (resizeBtn != null) {
            if (isTvBox) {
                resizeBtn.setVisibility(View.GONE);
            } else {
                resizeBtn.setVisibility(View.VISIBLE);
                resizeBtn.setOnClickListener(new ActionClickListener(this, 4));
            }
        }

        findViewById(R.id.exo_media_info).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.back_player).setOnClickListener(new ActionClickListener(this, 6));

        ImageView closeButton = findViewById(R.id.exo_controller_close);
        if (!isTvBox) {
            closeButton.setOnClickListener(new ActionClickListener(this, 7));
        } else if (closeButton.getVisibility() != View.GONE) {
            closeButton.setVisibility(View.GONE);
        }

        // Episode mode wires the skip and episode-list buttons; the skip button stays hidden until
        // setLocked(false) shows it with the controls.
        if ("episodes".equals(playerType)) {
            skipNextButton.setVisibility(View.GONE);
            skipNextButton.setOnClickListener(new ActionClickListener(this, 8));
            findViewById(R.id.exo_episodes).setVisibility(View.VISIBLE);
            findViewById(R.id.exo_episodes).setOnClickListener(new ActionClickListener(this, 9));
        }

        ImageView pipBtn = findViewById(R.id.exo_pip);
        // Shown only where isPipSupported holds, which excludes TV boxes and devices before
        // Android 8.0.
        if (isPipSupported()) {
            pipBtn.setVisibility(View.VISIBLE);
            pipBtn.setOnClickListener(new ActionClickListener(this, 10));
        } else {
            pipBtn.setVisibility(View.GONE);
        }

        playerToolbar = findViewById(R.id.player_toolbar);
        lockOverlay = findViewById(R.id.player_lock_overlay);
        lockOverlayContent = findViewById(R.id.player_lock_overlay_content);
        lockButton = findViewById(R.id.exo_lock);
        unlockButton = findViewById(R.id.btn_unlock_player);

        // TV boxes never lock, so lock button and overlay are hidden and setLocked is not called;
        // on phones setLocked(false) puts the controller, toolbar and overlay into their unlocked
        // state.
        if (isTvBox) {
            if (lockButton != null) {
                lockButton.setVisibility(View.GONE);
            }
            if (lockOverlay != null) {
                lockOverlay.setVisibility(View.GONE);
            }
        } else {
            if (lockOverlay != null) {
                lockOverlay.setOnClickListener(new ActionClickListener(this, 1));
            }
            if (lockButton != null) {
                lockButton.setOnClickListener(new ActionClickListener(this, 2));
            }
            if (unlockButton != null) {
                unlockButton.setOnClickListener(new ActionClickListener(this, 3));
            }
            setLocked(false);
        }

        // Play starts behind the reward gate of what is played (ads off or no ad ready: at once).
        activityHelper.showRewardedAd("movie".equals(playerType) ? AdConfig.isRewardMovie : "episodes".equals(playerType) && AdConfig.isRewardEpisode,
                true, () -> runOnUiThread(new HideControlsRunnable(this, 0)));

        MediaRouteButton mediaRouteButton = findViewById(R.id.media_route_button);
        // Casting is offered only for network modes on non-TV devices; local and downloaded files
        // are not reachable from a Cast receiver.
        if (isTvBox || "local".equals(playerType) || "download".equals(playerType)) {
            mediaRouteButton.setVisibility(View.GONE);
        } else {
            try {
                // getSharedInstance can throw when Cast is unavailable, and any exception clears
                // both Cast fields, which turns the listener handling in onResume and onPause into
                // no-ops.
                castContext = CastContext.getSharedInstance(this);
                if (castContext != null) {
                    sessionManager = castContext.getSessionManager();
                    CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
                    mediaRouteButton.setVisibility(View.VISIBLE);
                } else {
                    mediaRouteButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                castContext = null;
                sessionManager = null;
                mediaRouteButton.setVisibility(View.GONE);
            }
        }

        BackPressedCallback callback = new BackPressedCallback(this, 5);
        getOnBackPressedDispatcher().addCallback(this, callback);

        // hideBarsOnTvBox runs a second time after all views are set up.
        if (isTvBox) {
            findViewById(R.id.back_player).setVisibility(View.GONE);
            ThemeUtils.hideBarsOnTvBox(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes playback whenever the activity returns to the foreground, and the Cast listener
        // is attached only while resumed.
        setPlayerPlayWhenReady(true);

        if (castContext != null && sessionManager != null) {
            sessionManager.addSessionManagerListener(
                    castSessionListener,
                    CastSession.class
            );
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Also resumes after the activity comes back from being stopped.
        setPlayerPlayWhenReady(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pauses once the activity is no longer visible, which also covers the multi-window case
        // where onPause left playback running.
        setPlayerPlayWhenReady(false);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Remove the Cast session listener
        if (castContext != null && sessionManager != null) {
            // Mirrors the registration in onResume so the session manager holds the listener only
            // while the activity is resumed.
            sessionManager.removeSessionManagerListener(
                    castSessionListener,
                    CastSession.class
            );
        }

        // In split screen without PiP playback is paused through player.pause(), and outside
        // multi-window through setPlayWhenReady(false), so PiP is the one case where onPause
        // leaves the video playing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindow = isInMultiWindowMode();
            if (isInMultiWindow) {
                // Picture-in-picture is a multi-window mode too; there the video keeps playing.
                if (player != null && player.isPlaying() && !isInPictureInPictureMode()) {
                    player.pause();
                }
            } else {
                setPlayerPlayWhenReady(false);
            }
        } else {
            setPlayerPlayWhenReady(false);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app with Home while the video plays enters PiP automatically on devices that
        // support it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPipSupported()) {
            if (player != null && player.isPlaying()) {
                enterPictureInPicture();
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Kept in a field so other code can read the PiP state; the controller is disabled inside
        // the small window and restored, and shown, when leaving it.
        inPipMode = isInPictureInPictureMode;
        if (playerView == null) {
            return;
        }

        if (isInPictureInPictureMode) {
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first and the cleanup after it; progress must be saved before the
        // player is released because it reads the current position.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }

        // Save playback progress
        try {
            // Position and percent are stored as strings; for example 1,830,000 ms of 3,600,000
            // saves "1830000" and "50". In episode mode an empty list or an out-of-range
            // AdConfig.playPosition throws inside get, and the catch skips the save.
            if (player != null && seekStorage != null) {
                if ("movie".equals(playerType)) {
                    seekStorage.saveSeek(
                            "movie_seek",
                            String.valueOf(player.getCurrentPosition()),
                            String.valueOf(getPlayProgressPercent()),
                            movieId,
                            title
                    );
                } else if ("episodes".equals(playerType)) {
                    EpisodeItem episode = AdConfig.playEpisodes.get(AdConfig.playPosition);
                    seekStorage.saveSeek(
                            "epi_seek",
                            String.valueOf(player.getCurrentPosition()),
                            String.valueOf(getPlayProgressPercent()),
                            episode.id,
                            episode.title
                    );
                }
            }
        } catch (Exception ignored) {}

        // Release player
        if (player != null) {
            // Must run before the player is nulled, because setAudioEffectSession reads the
            // player's audio session id.
            setAudioEffectSession(false);
            player.removeListener(playerListener);
            player.release();
            player = null;
        }

        // Release media session
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }

        // Release loudness enhancer
        if (loudnessEnhancer != null) {
            // Released after the player so no audio is still routed through the effect while it is
            // torn down.
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    /**
     * Called with true for the main factory and with false for DASH and SmoothStreaming manifest
     * loading, so manifest downloads do not reach the bandwidth meter. Every call replaces the
     * default cookie handler with a new empty manager, dropping cookies stored by the previous
     * one.
     */
    public final DataSource.Factory createHttpDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter meter = useBandwidthMeter ? bandwidthMeter : null;
        CookieManager sourceCookieManager = new CookieManager();
        sourceCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(sourceCookieManager);

        // An empty user agent in settings falls back to Media3's generated agent built from the
        // app name.
        String userAgent = settings.getUserAgent().isEmpty() ? Util.getUserAgent(this, getString(R.string.app_name)) : settings.getUserAgent();

        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        httpFactory.setUserAgent(userAgent);
        httpFactory.setTransferListener(meter);
        // Allows redirects that switch between http and https, which DefaultHttpDataSource refuses
        // otherwise.
        httpFactory.setAllowCrossProtocolRedirects(true);

        // DefaultDataSource handles file, content and asset URIs itself and hands http and https
        // to httpFactory, which is why "local" and "single" modes can share this factory.
        return new DefaultDataSource.Factory(this, httpFactory);
    }

    public final boolean isPipSupported() {
        if (isTvBox) {
            return false;
        }

        // Requires Android 8.0 or later and the system picture-in-picture feature; TV boxes always
        // get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * Runs checks in order: device support, the picture-in-picture app-op, a ready player, then
     * unlocking, sizing the surface and entering PiP with a clamped aspect ratio. A failed app-op
     * check opens the PiP settings screen for this package, if one exists, and returns without
     * entering PiP.
     */
    public final void enterPictureInPicture() {
        if (!isPipSupported()) {
            Toasty.makeText(this, true, "PiP not supported or Player not ready", Toast.LENGTH_SHORT);
            return;
        }

        boolean hasPipPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = CompatUtils.getOpMode(appOpsManager, Process.myUid(), getPackageName());
            } else {
                mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        Process.myUid(),
                        getPackageName()
                );
            }

            // Only MODE_ALLOWED counts; MODE_DEFAULT and MODE_IGNORED are both treated as denied.
            hasPipPermission = (mode == AppOpsManager.MODE_ALLOWED);
        }

        if (!hasPipPermission) {
            Intent intent = new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }

        if (player == null || playerView == null) {
            Toasty.makeText(this, true, "Player not ready", Toast.LENGTH_SHORT);
            return;
        }

        // Unlocks first, because a locked player has its controller and toolbar state changed and
        // the lock overlay visible.
        if (locked) {
            setLocked(false);
        }

        // Skipped when already in multi-window mode, which includes being in PiP already.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInMultiWindowMode()) {
            playerView.setControllerAutoShow(false);
            playerView.hideController();

            VideoSize videoSize = player.getVideoSize();

            if (videoSize != null) {
                int width = videoSize.width;
                int height = videoSize.height;
                View videoSurface = playerView.getVideoSurfaceView();
                // Fixes the surface buffer to the video's pixel size only for a SurfaceView and
                // only once both dimensions are known; before the first frame the size is 0 × 0
                // and the surface is left alone.
                if (videoSurface instanceof SurfaceView) {
                    SurfaceView surfaceView = (SurfaceView) videoSurface;
                    if (width > 0 && height > 0) {
                        surfaceView.getHolder().setFixedSize(width, height);
                    }
                }
            }

            // Android rejects PiP aspect ratios wider than 2.39:1 or taller than 1:2.39, so the
            // ratio is clamped into that range; for example a 12:5 (2.4) ratio exceeds 2.39 and
            // becomes 239/100.
            Rational defaultAspectRatio = new Rational(239, 100);
            Rational minAspectRatio = new Rational(100, 239);
            Rational aspectRatio;

            aspectRatio = (Globals.aspectRatio(videoSize));
            if (aspectRatio.floatValue() > defaultAspectRatio.floatValue()) {
                aspectRatio = defaultAspectRatio;
            } else if (aspectRatio.floatValue() < minAspectRatio.floatValue()) {
                aspectRatio = minAspectRatio;
            }

            PictureInPictureParams params = new PictureInPictureParams.Builder()
                    .setAspectRatio(aspectRatio)
                    .build();
            enterPictureInPictureMode(params);
        }
    }

    public final void togglePlayPause() {
        // While buffering isPlaying is false, so a toggle in that state calls play.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    /**
     * Clamps the target into [0, duration]: from 5,000 ms with −10,000 the result is max(0,
     * −5,000) = 0, and from 95,000 ms of 100,000 with +10,000 it stops at 100,000. Streams whose
     * duration is still unknown, such as live ones, ignore the seek.
     */
    public final void seekBy(long ms) {
        try {
            if (player == null) {
                return;
            }

            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();

            // Duration not known yet
            if (duration == C.TIME_UNSET) {
                return;
            }

            long newPos = Math.max(0L, Math.min(currentPosition + ms, duration));

            // Seeks inside the current media item rather than by the position in a playlist.
            player.seekTo(player.getCurrentMediaItemIndex(), newPos);
        } catch (Exception ignored) {}
    }

    /**
     * isKeyDown is true only on the first key event, not on auto-repeats, so the loudness boost is
     * applied only by a fresh press.
     */
    public final void adjustVolume(boolean up, boolean isKeyDown) {
        if (audioManager == null) {
            return;
        }

        if (playerView != null) {
            // Cancels a pending indicator hide so it cannot fire while the volume is changing; a
            // new one is posted 800 ms after the change.
            playerView.removeCallbacks(playerView.hideIndicatorRunnable);
        }

        int currentVolume  = VolumeUtils.getVolume(this, false, audioManager);
        int maxVolume      = VolumeUtils.getVolume(this, true, audioManager);
        boolean isVolumeNotMuted = currentVolume != 0;
        // Boosting needs an enhancer, which setLoudnessGain creates and leaves null when it fails.
        boolean canBoost = loudnessEnhancer != null && isKeyDown;

        // Only a volume-up press at the maximum system volume goes to the enhancer; every other
        // press changes the system volume.
        if (currentVolume == maxVolume && up) {
            VolumeUtils.adjustWithEnhancer(playerView, loudnessEnhancer, true, canBoost, maxVolume);
        } else {
            VolumeUtils.setVolume(this, audioManager, playerView, up, currentVolume);
        }
        // Re-read after the change so the speaker icon reflects the volume actually reached rather
        // than the value read before.
        isVolumeNotMuted = VolumeUtils.getVolume(this, false, audioManager) != 0;

        if (playerView != null) {
            playerView.setIconVolume(isVolumeNotMuted);
            playerView.setHighlight(false);
            playerView.postDelayed(playerView.hideIndicatorRunnable, 800);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerView == null) {
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Releasing back or volume-down schedules the indicator to hide 800 ms later.
            playerView.postDelayed(playerView.hideIndicatorRunnable, 800);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }

        // A locked player swallows every key: back unlocks, volume keys still change the volume,
        // and the rest return true without acting.
        if (locked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setLocked(false);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                boolean up = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                boolean isKeyDown = event.getRepeatCount() == 0;
                adjustVolume(up, isKeyDown);
                return true;
            }
            // Other keys are swallowed while the player is locked
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_START:
                // These confirm keys toggle playback only when no seek is in progress; otherwise
                // they fall through to the superclass call after the switch.
                if (!isSeeking) {
                    togglePlayPause();
                    return true;
                }
                break;

            // Media and headset keys toggle even during a seek.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                togglePlayPause();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.play();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.pause();
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (!isSeeking) {
                    // Each D-pad press jumps 10 s; during a seek the key falls through to the
                    // superclass.
                    seekBy(10_000);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (!isSeeking) {
                    seekBy(-10_000);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                boolean up = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                boolean isKeyDown = event.getRepeatCount() == 0;
                adjustVolume(up, isKeyDown);
                return true;

            case KeyEvent.KEYCODE_BACK:
                if (locked) {
                    setLocked(false);
                    return true;
                }
                // Back closes an open overlay first, then on a TV box hides visible controls
                // during playback, and only after that finishes the activity; on phones it
                // finishes as soon as no overlay is open.
                if (mediaInfoShowing || episodeListShowing) {
                    hideOverlays();
                    return true;
                } else if (DeviceUtils.isTvBox(this)) {
                    if (player != null && player.isPlaying()) {
                        if (controlsShowing) {
                            playerView.hideController();
                            controlsShowing = false;
                            return true;
                        } else {
                            finish();
                            return true;
                        }
                    } else {
                        finish();
                        return true;
                    }
                } else {
                    finish();
                    return true;
                }

            default:
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes one overlay per call, the episode list before media info.
     */
    public final void hideOverlays() {
        if (episodeListShowing) {
            setEpisodeListVisible(false);
        } else if (mediaInfoShowing) {
            setMediaInfoVisible(false);
        }
    }

    /**
     * Showing the list disables the controller and pads the view by 100 px on each side; hiding
     * reverses both. A new adapter is built on each show, scrolled to and preselecting
     * AdConfig.playPosition.
     */
    public final void setEpisodeListVisible(boolean visible) {
        if (visible) {
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100, 100, 100, 100);
            episodeListShowing = true;

            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new ActionClickListener(this, 0));

            RecyclerView recyclerView = findViewById(R.id.rv_dialog);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setItemAnimator(new FadeItemAnimator());

            DnsAdapter adapter = new DnsAdapter(this, AdConfig.playEpisodes, new ControlsListener(this));
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(AdConfig.playPosition);
            adapter.selectedPosition = AdConfig.playPosition;
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);

            // On TV the list takes focus so the D-pad moves through episodes.
            if (isTvBox) {
                recyclerView.requestFocus();
            }
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0, 0, 0, 0);
            episodeListShowing = false;

            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.rv_dialog).setVisibility(View.GONE);
        }
    }

    public final void setMediaInfoVisible(boolean visible) {
        // Opens only when the player is ready and reports a video size; otherwise a wait message
        // is shown, and with no player nothing happens at all.
        if (visible) {
            if (player != null) {
                boolean ready = player.getPlaybackState() == Player.STATE_READY;
                VideoSize videoSize = player.getVideoSize();

                if (ready && videoSize != null) {
                    playerView.setUseController(false);
                    playerView.setControllerAutoShow(false);
                    playerView.hideController();
                    playerView.setPadding(100, 100, 100, 100);
                    mediaInfoShowing = true;

                    findViewById(R.id.ll_media).setVisibility(View.VISIBLE);
                    findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
                    // The close view and the back button each get a listener on every open.
                    findViewById(R.id.vw_close).setOnClickListener(new ActionClickListener(this, 11));
                    findViewById(R.id.back_player_info).setOnClickListener(new ActionClickListener(this, 12));

                    if (isTvBox) {
                        findViewById(R.id.back_player_info).requestFocus();
                    }

                    // The video and audio description strings are read from the player at the
                    // moment the panel opens and do not update afterwards.
                    String videoInfo = Globals.videoInfo(player, false);
                    TextView textviewInfo = findViewById(R.id.text_info_video);
                    textviewInfo.setText(videoInfo);

                    String audioInfo = Globals.audioInfo(player);
                    textviewInfo = findViewById(R.id.text_info_audio);
                    textviewInfo.setText(audioInfo);
                } else {
                    Toasty.makeText(this, true, getString(R.string.please_wait_a_minute), Toast.LENGTH_SHORT);
                }
            }
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0, 0, 0, 0);
            mediaInfoShowing = false;

            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.ll_media).setVisibility(View.GONE);
        }
    }

    public final void playNextEpisode() {
        if ("episodes".equals(playerType)) {
            // Advances only when a later episode exists: with 10 episodes, index 8 becomes 9 and
            // starts playback, while at index 9 the skip button is hidden instead. The index is
            // the shared static AdConfig.playPosition, so the episode list follows it.
            if (AdConfig.playPosition < AdConfig.playEpisodes.size() - 1) {
                AdConfig.playPosition++;
                startPlayback();
            } else {
                skipNextButton.setVisibility(View.GONE);
            }
        } else {
            skipNextButton.setVisibility(View.GONE);
        }
    }

    public final int getPlayProgressPercent() {
        if (player != null && player.getDuration() > 0) {
            // Multiplies before dividing so integer division does not round to zero: 45,000 of
            // 90,000 ms gives 4,500,000 / 90,000 = 50. An unknown duration is negative, fails the
            // > 0 test and yields 0.
            return (int) ((player.getCurrentPosition() * 100L) / player.getDuration());
        }
        return 0;
    }

    public final void seekToPosition(int seek) {
        if (player == null) {
            return;
        }

        // prepare is called after the seek and playWhenReady, because a source just given through
        // setMediaSource does not load until prepared.
        player.seekTo(player.getCurrentMediaItemIndex(), seek);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    public final void castCurrentMedia() {
        // castSession is not assigned in the methods shown here, so a missing or disconnected
        // session only produces the toast.
        if (castSession == null || castSession.isConnected() == false) {
            Toast.makeText(ExoPlayerActivity.this, "Cast device not connected", Toast.LENGTH_SHORT).show();
            return;
        }

        // The URL is built the same way as in startPlayback, so a receiver gets the same stream;
        // for "single" mode the intent's URL is sent as it is.
        String url = videoUrl;
        if ("movie".equals(playerType)) {
            url = PlayerAPI.getMovieURL(
                    settings.getServerUrl(""),
                    settings.getUserName(),
                    settings.getPassword(),
                    movieId,
                    movieContainer
            );
        } else if ("episodes".equals(playerType)) {
            String episodeId = AdConfig.playEpisodes.get(AdConfig.playPosition).id;
            String container = AdConfig.playEpisodes.get(AdConfig.playPosition).containerExtension;
            url = PlayerAPI.getEpisodeURL(
                    settings.getServerUrl(""),
                    settings.getUserName(),
                    settings.getPassword(),
                    episodeId,
                    container
            );
            // In episode mode this also replaces the activity's title field with the current
            // episode's title.
            title = AdConfig.playEpisodes.get(AdConfig.playPosition).title;
        }

        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, getString(R.string.app_name));

        MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(FormatUtils.getMimeType(url))
                .setMetadata(metadata)
                .build();

        // Autoplay starts playback on the receiver as soon as it loads.
        MediaLoadOptions loadOptions = new MediaLoadOptions.Builder()
                .setAutoplay(true)
                .build();

        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            Toast.makeText(ExoPlayerActivity.this, "Cast device not connected", Toast.LENGTH_SHORT).show();
            return;
        }

        remoteMediaClient.load(mediaInfo, loadOptions);
    }

    /**
     * Locking sets the lock icon, shows the overlay, disables and hides the controller, hides
     * toolbar and skip button and shows the unlock button with its timed runnable. Unlocking
     * reverses each step, bringing toolbar and skip button back only if controlsShowing is true,
     * the skip button only in episode mode.
     */
    public final void setLocked(final boolean lockValue) {
        locked = lockValue;
        if (lockButton != null) {
            lockButton.setImageResource(lockValue ? R.drawable.ic_lock : R.drawable.ic_unlock);
            // The description names the action the button performs next, so a locked player reads
            // "unlock".
            lockButton.setContentDescription(getString(lockValue ? R.string.unlock : R.string.lock_player));
        }
        if (lockOverlay != null) {
            if (lockValue) {
                lockOverlay.setVisibility(View.VISIBLE);
            } else {
                lockOverlay.setVisibility(View.GONE);
                // Drops any pending runnable posted by showUnlockButton so it cannot run after
                // unlocking.
                lockOverlay.removeCallbacks(hideControlsRunnable);
            }
        }
        if (playerView != null) {
            boolean enabled = !lockValue;
            playerView.setUseController(enabled);
            playerView.setControllerAutoShow(enabled);
            if (lockValue) {
                playerView.hideController();
            } else {
                playerView.showController();
            }
        }
        if (lockValue) {
            if (playerToolbar != null) {
                playerToolbar.setVisibility(View.GONE);
            }
            if (skipNextButton != null) {
                skipNextButton.setVisibility(View.GONE);
            }
            showUnlockButton();
        } else {
            if (playerToolbar != null) {
                playerToolbar.setVisibility(controlsShowing ? View.VISIBLE : View.GONE);
            }
            if ("episodes".equals(playerType) && skipNextButton != null) {
                skipNextButton.setVisibility(controlsShowing ? View.VISIBLE : View.GONE);
            }
            hideLockOverlay();
        }
    }

    public final void showUnlockButton() {
        if (lockOverlay != null && lockOverlayContent != null) {
            // Cancels a running animation and resets alpha and scale so a half-finished fade
            // cannot leave the button transparent or shrunk.
            lockOverlayContent.animate().cancel();
            lockOverlayContent.setAlpha(1f);
            lockOverlayContent.setScaleX(1f);
            lockOverlayContent.setScaleY(1f);
            lockOverlayContent.setVisibility(View.VISIBLE);

            if (unlockButton != null) {
                // Focus goes to the unlock button so a D-pad or keyboard user can reach it at
                // once.
                unlockButton.requestFocus();
            }

            // Removing before posting restarts the 3 s timer on every call instead of stacking
            // several runs.
            lockOverlay.removeCallbacks(hideControlsRunnable);
            lockOverlay.postDelayed(hideControlsRunnable, 3000);
        }
    }

    public final void hideLockOverlay() {
        if (lockOverlay != null && lockOverlayContent != null) {
            lockOverlay.removeCallbacks(hideControlsRunnable);
            lockOverlayContent.animate().cancel();
            lockOverlayContent.setScaleX(1f);
            lockOverlayContent.setScaleY(1f);
            // INVISIBLE rather than GONE keeps the content's layout space, so it reappears in the
            // same place.
            lockOverlayContent.setAlpha(0f);
            lockOverlayContent.setVisibility(View.INVISIBLE);
            if (unlockButton != null) {
                unlockButton.clearFocus();
            }
        }
    }

    public final void setPlayerPlayWhenReady(boolean playWhenReady) {
        try {
            if (player == null) {
                return;
            }

            // Any exception is swallowed, so lifecycle callbacks can call this even while the
            // player is in a failing state.
            player.setPlayWhenReady(playWhenReady);
        } catch (Exception ignored) {}
    }

    public final void setLoudnessGain(int audioSessionId) {
        try {
            // A session id of 0 or below means no audio session, and the effect is not created.
            if (audioSessionId <= 0) {
                return;
            }

            // startPlayback calls this on each new source, so the previous enhancer is released
            // first to avoid holding two effects on the audio output.
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
            }

            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            setAudioEffectSession(true);
        } catch (Exception e) {
            // On failure the field is cleared, which turns off the volume boost in adjustVolume.
            loudnessEnhancer = null;
        }
    }

    public final void setAudioEffectSession(boolean open) {
        // Announces the session to equaliser apps when opening and tells them to detach when
        // closing; onDestroy sends the close before releasing the player.
        Intent audioEffect = new Intent(open ?
                AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION :
                AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);

        audioEffect.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        audioEffect.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());

        if (open) {
            // The content type extra is sent only with the open action.
            audioEffect.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }

        try {
            sendBroadcast(audioEffect);
        } catch (Exception ignored) {}
    }

    public final void startPlayback() {
        if (player == null) {
            return;
        }
        if (TextUtils.isEmpty(playerType)) {
            playerType = "single";
        }
        // Local files and downloads skip the network check; every other mode stops with a toast
        // when offline.
        if (!"local".equals(playerType) && !"download".equals(playerType) && !NetworkUtils.isConnected(ExoPlayerActivity.this)) {
            Toasty.makeText(ExoPlayerActivity.this, true, getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
            return;
        }
        if ("episodes".equals(playerType) && AdConfig.playEpisodes.isEmpty()) {
            Toasty.makeText(ExoPlayerActivity.this, true, getString(R.string.err_no_data_found), Toast.LENGTH_SHORT);
            return;
        }
        // Guards the shared static index before any get, since another screen may leave it outside
        // the list.
        if ("episodes".equals(playerType) && (AdConfig.playPosition < 0 || AdConfig.playPosition >= AdConfig.playEpisodes.size())) {
            Toasty.makeText(ExoPlayerActivity.this, true, getString(R.string.err_no_data_found), Toast.LENGTH_SHORT);
            return;
        }

        int seek = 0;
        TextView textTitle = findViewById(R.id.player_title);
        android.net.Uri uri = null;

        if ("movie".equals(playerType)) {
            String id = movieId;
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(this, "Missing movie data", Toast.LENGTH_SHORT).show();
                return;
            }
            uri = android.net.Uri.parse(PlayerAPI.getMovieURL(
                    settings.getServerUrl(""),
                    settings.getUserName(),
                    settings.getPassword(),
                    id,
                    movieContainer
            ));
            // The stored position for this movie id and title, 0 when none is saved, which the 60
            // s rule below turns into a fresh start.
            seek = seekStorage.getSeek("movie_seek", id, title);
            textTitle.setText(title);
        } else if ("episodes".equals(playerType)) {
            String id = AdConfig.playEpisodes.get(AdConfig.playPosition).id;
            String container = AdConfig.playEpisodes.get(AdConfig.playPosition).containerExtension;
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(this, "Missing episode data", Toast.LENGTH_SHORT).show();
                return;
            }
            uri = android.net.Uri.parse(PlayerAPI.getEpisodeURL(
                    settings.getServerUrl(""),
                    settings.getUserName(),
                    settings.getPassword(),
                    id,
                    container
            ));
            EpisodeItem episodeItem = AdConfig.playEpisodes.get(AdConfig.playPosition);
            seek = seekStorage.getSeek("epi_seek", episodeItem.id, episodeItem.title);
            // The episode's title replaces the activity title so later saves and the resume dialog
            // show the episode name.
            title = episodeItem.title;
            textTitle.setText(title);
        } else if ("local".equals(playerType) || "single".equals(playerType) || "download".equals(playerType)) {
            String url = videoUrl;
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, "Missing video url", Toast.LENGTH_SHORT).show();
                return;
            }
            uri = android.net.Uri.parse(url);
            textTitle.setText(title);
        } else {
            textTitle.setText(title);
        }

        if (uri == null) {
            return;
        }

        MediaSource mediaSource;
        // The content type is inferred from the URI; "download" ignores it and always reads a
        // progressive file through the decrypting factory.
        int type = Util.inferContentType(uri);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;

        if ("download".equals(playerType)) {
            MediaItem.DrmConfiguration drmInfo = localConfiguration.drmConfiguration;
            final DrmSessionManager drmManager;
            // A MediaItem built from a bare URI carries no DRM configuration, so the unsupported
            // manager is chosen then.
            if (drmInfo == null) {
                drmManager = DrmSessionManager.DRM_UNSUPPORTED;
            } else {
                drmManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
            }
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setDrmSessionManagerProvider(item -> drmManager)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(mediaItem);
        } else {
            switch (type) {
                case C.CONTENT_TYPE_DASH:
                    // Media chunks go through the metered dataSourceFactory while manifests are
                    // loaded through a separate unmetered HTTP factory; building that factory also
                    // replaces the default cookie handler.
                    mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                            createHttpDataSourceFactory(false))
                            .createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_SS:
                    mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                            createHttpDataSourceFactory(false))
                            .createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_HLS:
                    // HLS uses the same factory for playlists and segments.
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_RTSP:
                    // RTSP uses its own transport and does not read through dataSourceFactory.
                    mediaSource = new RtspMediaSource.Factory()
                            .createMediaSource(mediaItem);
                    break;
                default:
                    mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                            .setDrmSessionManagerProvider(new DefaultDrmSessionManagerProvider())
                            .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                            .setContinueLoadingCheckIntervalBytes(1048576)
                            .createMediaSource(mediaItem);
                    break;
            }
        }

        // Replaces whatever source was playing, so moving to the next episode swaps the media in
        // place.
        player.setMediaSource(mediaSource);
        // Runs after the source is set so the enhancer binds to the player's current audio
        // session.
        setLoudnessGain(player.getAudioSessionId());

        // A saved position of 60,000 ms or less restarts from 0 and prepares at once; a larger one
        // opens the resume dialog, and nothing here prepares the player on that path.
        if (seek <= 60_000) {
            seekToPosition(0);
        } else {
            // Before preparation the duration is usually TIME_UNSET, which is negative and becomes
            // 0 here, hiding the progress bar.
            long duration = player != null ? player.getDuration() : 0L;
            String resumeTitle = title;
            long seekMs = seek;
            if (duration <= 0L) {
                duration = 0L;
            }
            ResumeCallback resumeCallback = new ResumeCallback(seek, 3, this);
            // The dialog lives in a static holder, so an earlier one is dismissed first and only
            // one resume dialog exists at a time.
            if (DialogHolder.dialog != null) {
                DialogHolder.dismiss();
                DialogHolder.dialog = null;
            }
            DialogHolder.dialog = new Dialog(this);
            DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so one of the two buttons must be pressed to go on.
            DialogHolder.dialog.setCancelable(false);
            DialogHolder.dialog.setContentView(R.layout.dialog_resume);

            TextView resumeTitleView = DialogHolder.dialog.findViewById(R.id.tv_resume_title);
            if (resumeTitle != null && !resumeTitle.trim().isEmpty()) {
                resumeTitleView.setText(resumeTitle);
            }

            TextView resumeStamp = DialogHolder.dialog.findViewById(R.id.tv_resume_stamp);
            // Formats the saved position: 3,725,000 ms is 3725 s, which gives 1 h, 2 min, 5 s and
            // "1:02:05"; 754,000 ms has no hours and gives "12:34".
            long totalSeconds = seekMs / 1000L;
            long hours = totalSeconds / 3600L;
            long minutes = totalSeconds % 3600L / 60L;
            long seconds = totalSeconds % 60L;
            resumeStamp.setText(hours > 0L
                    ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                    : String.format(Locale.getDefault(), "%d:%02d", minutes, seconds));

            ProgressBar resumeProgress = DialogHolder.dialog.findViewById(R.id.pb_resume_dialog);
            if (duration > 0L) {
                // Percent of the stored position against the duration, capped at 100: 1,800,000 of
                // 3,600,000 ms shows 50.
                resumeProgress.setProgress((int) Math.min(100L, seekMs * 100L / duration));
                resumeProgress.setVisibility(View.VISIBLE);
            } else {
                resumeProgress.setVisibility(View.GONE);
            }

            TextView yesButton = DialogHolder.dialog.findViewById(R.id.tv_do_yes);
            yesButton.setOnClickListener(new ResumeClickListener(0, resumeCallback));
            TextView cancelButton = DialogHolder.dialog.findViewById(R.id.tv_do_cancel);
            cancelButton.setOnClickListener(new ResumeClickListener(1, resumeCallback));
            DialogUtils.setWindowBackground(DialogHolder.dialog, android.R.color.transparent);
            DialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
            DialogHolder.dialog.show();
            // The resume button takes focus so a D-pad user can confirm with one press.
            yesButton.requestFocus();
        }

        try {
            // Only movies are added to the recent list, kept to at most the "movie_limit"
            // preference, 20 by default; any failure is swallowed so it cannot stop playback.
            if (seekStorage != null && "movie".equals(playerType)) {
                MovieItem movieItem = new MovieItem(
                        title,
                        movieId,
                        moviePoster,
                        movieRating,
                        "",
                        "");
                seekStorage.saveRecentMovie(
                        "recent_movie",
                        movieItem,
                        ((SharedPreferences) settings.prefs).getInt("movie_limit", 20)
                );
            }
        } catch (Exception ignored) {}
    }
}
