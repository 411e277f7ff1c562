/*
 * Plays live TV channels from the shared list AdConfig.liveChannels at AdConfig.channelPosition in
 * a full-screen ExoPlayer, with channel zapping, a channel list, an info overlay, a lock screen,
 * picture-in-picture and track dialogs. onCreate builds the bandwidth meter, data sources, player
 * and media session, and wires the buttons to numbered PlayerClickListener objects. It then posts
 * the first PlayerTask behind the reward gate. Zapping runs through playNextChannel or
 * playPreviousChannel into selectChannel, which stops the player and posts a delayed PlayerTask.
 * loadChannel turns the current entry into a URL, picks a media source by content type and starts
 * playback, while key handling consults the shared flags channelListShown, infoOverlayShown and
 * playerLocked.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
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
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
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
import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lantevik.streambox.utils.player.CustomPlayerView;

import unnamed.ActivationHelper;
import unnamed.ActivityUtils;
import unnamed.AdConfig;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.BatteryReceiver;
import unnamed.BrightnessControl;
import unnamed.CompatUtils;
import unnamed.DeferredTask;
import unnamed.CallbackAdapter;
import unnamed.FadeItemAnimator;
import unnamed.Globals;
import unnamed.LiveStreamAdapter;
import unnamed.LogoCallback;
import unnamed.NemoDatabaseHelper;
import unnamed.PlayerClickListener;
import unnamed.PlayerEventListener;
import unnamed.PlayerHolder;
import unnamed.PlayerTask;
import unnamed.PlayerSetup;
import unnamed.ApiTask;
import unnamed.PlayerViewCallback;
import unnamed.QualityClickListener;
import unnamed.RemoteLoadTask;
import unnamed.ThemeUtils;
import unnamed.TrackClickListener;
import unnamed.UiTask;
import unnamed.VolumeUtils;
import unnamed.RequestParams;

/**
 * Activity state lives in public fields, which the helper objects constructed with this activity
 * (PlayerTask, PlayerClickListener, PlayerEventListener and others) receive along with it.
 */
public class ExoPlayerLiveActivity extends BaseActivity {

    public CustomPlayerView playerView;
    public ExoPlayer player;
    public PlayerEventListener playerListener;
    public ApiTask settings;
    public NemoDatabaseHelper channelStore;
    public ImageView playButton;
    public ImageView favoriteButton;
    public ImageView subtitleButton;
    public ImageView resetButton;
    public TextView titleView;
    public TextView resolutionView;
    public LinearLayout epgLayout;
    public TextView epgTitleView;
    public TextView epgTimeView;
    public ImageView previousButton;
    public ImageView nextButton;
    public ProgressBar progressBar;
    /**
     * Cancelled in onDestroy when it has been set.
     */
    public CountDownTimer sleepTimer;
    /**
     * Sleep timeout in milliseconds, derived in onCreate from AdConfig.sleepTimeMinutes; for
     * example 30 minutes gives 30 × 60 × 1000 = 1,800,000.
     */
    public long timeoutMillis;
    public DefaultBandwidthMeter bandwidthMeter;
    public DataSource.Factory dataSourceFactory;
    public AudioManager audioManager;
    public LoudnessEnhancer loudnessEnhancer;
    /**
     * On a TV box, when this is set while playing, the next Back key only hides the controller and
     * clears the flag instead of finishing.
     */
    public boolean backPressedOnce;
    /**
     * When true, the select and Enter keys no longer open the channel list.
     */
    public boolean menuDisabled;
    /**
     * Detected once in onCreate; it decides D-pad zapping, whether PiP and lock controls exist,
     * the battery indicator and the starting resize mode.
     */
    public boolean isTvBox;

    /**
     * Current resize step; it stays 1 unless onCreate switches a phone or tablet to fill mode and
     * records 2.
     */
    public int resizeMode = 1;
    /**
     * Channel highlighted in the list: taken from AdConfig.channelPosition when the list opens,
     * overwritten by selectChannel, and reset to -1 when the list closes.
     */
    public int selectedIndex = -1;
    /**
     * Process-wide cookie store that onCreate installs as the default CookieHandler.
     */
    public static final CookieManager cookieManager = new CookieManager();

    /**
     * Holds the delayed PlayerTask posted by stopAndScheduleReload, apart from the clock task on
     * uiHandler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * loadChannel asks for the short EPG only while this is 0 or 1; any other value skips the
     * request.
     */
    public int epgStatus = 0;

    public MediaSession mediaSession;
    /**
     * Posted on lockOverlay 3,000 ms after the lock content is shown, and removed whenever the
     * overlay is shown again or hidden, so at most one copy is pending.
     */
    public final PlayerTask hideControlsTask = new PlayerTask(this, 3);
    /**
     * Mirrors the last value delivered to onPictureInPictureModeChanged.
     */
    public boolean inPipMode = false;

    public View lockOverlay;
    public View lockOverlayContent;
    public ImageView lockButton;
    public ImageView unlockButton;
    /**
     * While true, onKeyDown swallows every key except channel, Back and volume keys, and
     * dispatchKeyEvent stops D-pad zapping.
     */
    public boolean playerLocked = false;
    public BatteryReceiver batteryReceiver;
    public TextView clockView;

    /**
     * The PlayerTask most recently posted by stopAndScheduleReload; it is kept so that a newer
     * channel change can cancel it before it runs.
     */
    public PlayerTask pendingReloadTask;
    /**
     * Set by setInfoOverlay; while true, Back closes the overlay and D-pad zapping is suspended.
     */
    public boolean infoOverlayShown = false;
    /**
     * Set by setChannelListVisible; while true, select keys go to default handling instead of
     * reopening the list, and channel keys close the list before zapping.
     */
    public boolean channelListShown = false;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted to uiHandler in onStart and removed in onStop.
     */
    public final UiTask refreshClockTask = new UiTask(this, 16);

    public ActivationHelper helper;

    /**
     * Supplies the live player layout resource for this screen.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_live;
    }

    static {
        // ACCEPT_ORIGINAL_SERVER accepts a cookie only when its domain matches the server that
        // sent it.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Locks the screen to landscape before any other setup runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        ThemeUtils.setLightBarIcons(this);
        ThemeUtils.hideBarsOnTvBox(this);
        ThemeUtils.setDisplayCutout(this);

        // Extra window configuration is applied only on Android 15 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CompatUtils.configureWindow(getWindow());
        }

        isTvBox = DeviceUtils.isTvBox(this);
        timeoutMillis = (long) AdConfig.sleepTimeMinutes * 60 * 1000;

        helper = new ActivationHelper(this);
        // settings supplies the preferences, login type, server credentials, clock format and user
        // agent read throughout this class.
        settings = new ApiTask(this, 20);
        channelStore = new NemoDatabaseHelper(this);

        titleView = findViewById(R.id.tv_player_title);
        resolutionView = findViewById(R.id.tv_live_resolution);
        clockView = findViewById(R.id.tv_live_clock);
        // This runs before the player exists, so the resolution badge shows "--"; the call also
        // fills the clock.
        updateResolution();
        progressBar = findViewById(R.id.pb_player);
        resetButton = findViewById(R.id.iv_reset);
        playButton = findViewById(R.id.iv_play);
        favoriteButton = findViewById(R.id.iv_player_fav);
        subtitleButton = findViewById(R.id.exo_subtitle);
        videoTracksButton = findViewById(R.id.exo_video_tracks);
        audioTracksButton = findViewById(R.id.exo_audio_tracks);
        epgLayout = findViewById(R.id.ll_player_epg);
        epgTitleView = findViewById(R.id.tv_epg_title);
        epgTimeView = findViewById(R.id.tv_epg_time);
        previousButton = findViewById(R.id.iv_previous);
        nextButton = findViewById(R.id.iv_next);

        // Sentinel passed for every network type except the unknown one, which starts at 1,000,000
        // bit/s; the sentinel keeps the meter's built-in default estimate for those types.
        Long unset = C.TIME_UNSET;
        Context applicationContext = getApplicationContext();
        HashMap<Integer, Long> initialBitrateEstimates = new HashMap<>(8);
        initialBitrateEstimates.put(C.NETWORK_TYPE_UNKNOWN, 1000000L);
        initialBitrateEstimates.put(C.NETWORK_TYPE_WIFI, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_2G, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_3G, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_4G, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_5G_NSA, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_5G_SA, unset);
        initialBitrateEstimates.put(C.NETWORK_TYPE_ETHERNET, unset);
        DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(applicationContext);
        for (Map.Entry<Integer, Long> estimate : initialBitrateEstimates.entrySet()) {
            // getValue() returns a Long and C.TIME_UNSET is a long, so != unboxes the value and
            // compares numbers. Only the unknown-network entry passes and is applied to the
            // builder.
            if (estimate.getValue() != C.TIME_UNSET) {
                meterBuilder.setInitialBitrateEstimate(estimate.getKey(), estimate.getValue());
            }
        }
        bandwidthMeter = meterBuilder.build();
        // The main factory reports transfers to bandwidthMeter. The call also installs a fresh
        // CookieManager as the default handler, which the check below swaps back to the static
        // one.
        dataSourceFactory = createDataSourceFactory(true);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        CookieHandler currentHandler = CookieHandler.getDefault();
        // Restores the static cookieManager as the default handler after createDataSourceFactory
        // replaced it.
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        // Subtitle, video-track and audio-track buttons start hidden.
        setControlButtonsVisible(false, false, false);

        DefaultExtractorsFactory extractorsFactory = PlayerSetup.createExtractorFactory();
        // Hardware decoding is on when the preference has never been saved.
        boolean hardwareDecodingEnabled = ((SharedPreferences) settings.prefs).getBoolean("hardware_decoding", true);
        DefaultRenderersFactory renderersFactory = PlayerSetup.createRenderers(this, hardwareDecodingEnabled);
        DefaultTrackSelector trackSelector = PlayerSetup.createMediaParams(this);
        // Buffer durations in milliseconds: min 40,000 and max 150,000, then 1,000 and 3,000
        // before starting or resuming playback.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(40000, 150000, 1000, 3000)
                .build();
        // Used for media items that are set directly on the player; loadChannel builds its own
        // media sources and passes them in.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this, renderersFactory);
        builder.setTrackSelector(trackSelector);
        builder.setLoadControl(loadControl);
        builder.setMediaSourceFactory(mediaSourceFactory);
        player = builder.build();

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .setUsage(C.USAGE_MEDIA)
                .build();
        // The true flag makes the player request audio focus and react to changes in it.
        player.setAudioAttributes(audioAttributes, true);
        // Pausing when headphones are unplugged is enabled only on phones and tablets.
        player.setHandleAudioBecomingNoisy(!isTvBox);

        // Any earlier session is released first. A build failure is swallowed, and no new session
        // is created in that case.
        if (mediaSession != null) mediaSession.release();
        try {
            mediaSession = new MediaSession.Builder(this, player).build();
        } catch (Exception ignored) {
        }

        playerView = findViewById(R.id.nSoftsPlayerView);
        playerView.setPlayer(player);
        // Phones and tablets start in fill mode and record 2 as the current step; TV boxes
        // keep the view's default and resizeMode stays 1.
        if (!isTvBox) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            resizeMode = 2;
        }
        // The controller shows automatically, is not dismissed by a touch, and hides after 2,500
        // ms without input.
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setControllerShowTimeoutMs(2500);
        playerView.setBrightnessControl(new BrightnessControl(this));
        playerView.setControllerVisibilityListener(new PlayerViewCallback(this));
        PlayerSetup.setupPlayerView(this, playerView);
        // Kept in a field so that onDestroy can detach it before the player is released.
        playerListener = new PlayerEventListener(this, 1);
        player.addListener(playerListener);

        resetButton.setOnClickListener(new PlayerClickListener(this, 4));

        playButton.setOnClickListener(new PlayerClickListener(this, 7));

        // On TV boxes, focus starts on the channel list button.
        if (isTvBox) findViewById(R.id.ll_channels_list).requestFocus();
        // Playlist logins hide the favourite button; favourite state is read in loadChannel only
        // for one_ui and stream logins.
        if (settings.getLoginType().equals("playlist")) {
            favoriteButton.setVisibility(View.GONE);
        }
        favoriteButton.setOnClickListener(new PlayerClickListener(this, 8));

        previousButton.setOnClickListener(new PlayerClickListener(this, 9));

        nextButton.setOnClickListener(new PlayerClickListener(this, 10));

        ImageView batteryInfoView = findViewById(R.id.exo_battery_info);
        // The battery indicator is live only on phones and tablets, and the receiver registered
        // here is unregistered in onDestroy.
        if (!isTvBox) {
            batteryReceiver = new BatteryReceiver(batteryInfoView, 1);
            registerReceiver(
                    batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            batteryInfoView.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.ll_osd_info).setOnClickListener(new PlayerClickListener(this, 11));

        findViewById(R.id.ll_osd_fav).setOnClickListener(new PlayerClickListener(this, 12));

        findViewById(R.id.ll_osd_settings).setOnClickListener(new PlayerClickListener(this, 13));

        View osdRatioBtn = findViewById(R.id.ll_osd_ratio);
        // The ratio button may be absent from the layout; on TV boxes it is hidden.
        if (osdRatioBtn != null) {
            if (isTvBox) {
                osdRatioBtn.setVisibility(View.GONE);
            } else {
                osdRatioBtn.setVisibility(View.VISIBLE);
                osdRatioBtn.setOnClickListener(new PlayerClickListener(this, 14));
            }
        }

        findViewById(R.id.iv_back_player).setOnClickListener(new PlayerClickListener(this, 15));

        ImageView pipButton = findViewById(R.id.exo_pip);
        // isPipSupported already returns false on TV boxes, so the button stays hidden there under
        // either check.
        if (isPipSupported() && !isTvBox) {
            pipButton.setVisibility(View.VISIBLE);
            pipButton.setOnClickListener(new PlayerClickListener(this, 5));
        } else {
            pipButton.setVisibility(View.GONE);
        }

        ImageView controllerCloseBtn = findViewById(R.id.exo_controller_close);
        // Phones and tablets get a close action on the controller; TV boxes hide the button.
        if (!isTvBox) {
            controllerCloseBtn.setOnClickListener(new PlayerClickListener(this, 6));
        } else if (controllerCloseBtn.getVisibility() != View.GONE) {
            controllerCloseBtn.setVisibility(View.GONE);
        }

        subtitleButton.setOnClickListener(new PlayerClickListener(this, 16));
        videoTracksButton.setOnClickListener(new PlayerClickListener(this, 17));
        audioTracksButton.setOnClickListener(new PlayerClickListener(this, 18));

        ImageView streamFormatBtn = findViewById(R.id.exo_stream_format);
        // Stream format switching is offered only for stream and one_ui logins; all other login
        // types hide the button.
        if (settings.getLoginType().equals("stream") || settings.getLoginType().equals("one_ui")) {
            streamFormatBtn.setOnClickListener(new PlayerClickListener(this, 19));
        } else {
            streamFormatBtn.setVisibility(View.GONE);
        }
        lockOverlay = findViewById(R.id.player_lock_overlay);
        lockOverlayContent = findViewById(R.id.player_lock_overlay_content);
        lockButton = findViewById(R.id.exo_lock);
        unlockButton = findViewById(R.id.btn_unlock_player);

        // TV boxes get no lock feature. Elsewhere the three lock views are wired, and the player
        // starts unlocked.
        if (isTvBox) {
            if (lockButton != null) lockButton.setVisibility(View.GONE);
            if (lockOverlay != null) lockOverlay.setVisibility(View.GONE);
        } else {
            if (lockOverlay != null) lockOverlay.setOnClickListener(new PlayerClickListener(this, 0));
            if (lockButton != null) lockButton.setOnClickListener(new PlayerClickListener(this, 1));
            if (unlockButton != null) unlockButton.setOnClickListener(new PlayerClickListener(this, 2));
            setPlayerLocked(false);
        }

        // The initial PlayerTask is posted to run after onCreate's own view setup has finished.
        // Behind the live reward gate (ads off or no ad ready: at once).
        helper.showRewardedAd(AdConfig.isRewardLive, true, () -> runOnUiThread(
                new PlayerTask(this, 0)));

        // TV boxes hide the back arrow, return focus to the channel list and hide the system bars
        // again.
        if (isTvBox) {
            findViewById(R.id.iv_back_player).setVisibility(View.GONE);
            findViewById(R.id.ll_channels_list).requestFocus();
            ThemeUtils.hideBarsOnTvBox(this);
        }

        // Registered against this activity's lifecycle, so the dispatcher drops the callback when
        // the activity is destroyed.
        BackPressedCallback callback = new BackPressedCallback(this, 6);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Records the choice, stops playback and posts a PlayerTask 450 ms later, cancelling any one
     * still pending. Three quick calls therefore leave only the last task to run. The list
     * highlight is updated when the list adapter exists, and errors there are ignored.
     */
    public final void selectChannel(int channelIndex) {
        selectedIndex = channelIndex;
        stopAndScheduleReload();

        try {
            RecyclerView rv = findViewById(R.id.rv_dialog);
            if (rv != null && rv.getAdapter() instanceof LiveStreamAdapter) {
                ((LiveStreamAdapter) rv.getAdapter()).setSelected(channelIndex);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // On a TV box with no channel list, no info overlay and no lock, D-pad Up zaps to the next
        // channel and Down to the previous, acting on key-down.
        if (isTvBox && event.getAction() == KeyEvent.ACTION_DOWN && !channelListShown && !infoOverlayShown && !playerLocked) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                playNextChannel();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                playPreviousChannel();
                return true;
            }
        }

        // The matching key-up events are consumed too, so in this state the D-pad never moves
        // focus.
        if (isTvBox && !channelListShown && !infoOverlayShown && !playerLocked) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a player, every key takes the default path.
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Channel and page keys are handled before the lock check, so they zap even while locked;
        // an open channel list is closed first.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
            if (channelListShown) closeOpenOverlay();
            playNextChannel();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
            if (channelListShown) closeOpenOverlay();
            playPreviousChannel();
            return true;
        }

        // While locked, Back unlocks, volume keys still work, and every other key is consumed.
        if (playerLocked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setPlayerLocked(false);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Only the first event of a held key counts as key-down; repeat events pass false.
                adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
                return true;
            }
            return true;
        }

        switch (keyCode) {
            // Select keys open the channel list unless it is already open or the menu is disabled;
            // in those two cases default handling runs.
            case KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_SPACE,
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_BUTTON_A,
                    KeyEvent.KEYCODE_BUTTON_START,
                    KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (channelListShown) {
                    return super.onKeyDown(keyCode, event);
                }
                if (!menuDisabled) {
                    setChannelListVisible(true);
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            // Toggles between play and pause based on whether the player is playing right now.
            case KeyEvent.KEYCODE_HEADSETHOOK,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                    KeyEvent.KEYCODE_BUTTON_SELECT:
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
                return true;

            // Next and previous media keys zap, then still return the default result.
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                playNextChannel();
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                playPreviousChannel();
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.play();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.pause();
                return true;

            // Back closes an open overlay first; on devices that are not TV boxes it then
            // finishes.
            case KeyEvent.KEYCODE_BACK:
                if (infoOverlayShown || channelListShown) {
                    closeOpenOverlay();
                    return true;
                }
                if (!DeviceUtils.isTvBox(this)) {
                    finish();
                    return true;
                }
                // On a TV box, Back finishes unless playback is running and backPressedOnce is
                // set. In that case it only hides the controller and clears the flag.
                boolean isPlaying = player != null && player.isPlaying();

                if (isPlaying) {
                    if (backPressedOnce) {
                        playerView.hideController();
                        backPressedOnce = false;
                        return true;
                    }
                    finish();
                    return true;
                } else {
                    finish();
                    return true;
                }

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Back or volume-down schedules the volume indicator to hide after 800 ms.
        if (playerView == null) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.hideIndicatorRunnable, 800);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Checks device support first, then the PiP app-op. When the op is not allowed, it opens the
     * PiP settings page for this package if one resolves, and stops there. Otherwise it unlocks
     * the player, hides the controller, fixes the surface to the video size and enters PiP with a
     * clamped aspect ratio.
     */
    public final void enterPictureInPicture() {
        if (!isPipSupported()) {
            Toasty.makeText(
                ExoPlayerLiveActivity.this,
                Boolean.TRUE,
                "PiP not supported or Player not ready",
                Toast.LENGTH_SHORT
            );
            return;
        }

        boolean canPip = false;

        // The op is read with unsafeCheckOpNoThrow on API 29 and later and with checkOpNoThrow
        // before that; below API 26 canPip stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int mode;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName());
            } else {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getPackageName());
            }

            canPip = mode == AppOpsManager.MODE_ALLOWED;
        }

        if (!canPip) {
            Intent intent = new Intent(android.provider.Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                    android.net.Uri.fromParts("package", getPackageName(), null));
            // resolveActivity returns null when no screen handles the settings intent, and then
            // nothing opens.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }

        boolean playerReady = (player != null && playerView != null);
        if (!playerReady) {
            Toasty.makeText(
                ExoPlayerLiveActivity.this,
                Boolean.TRUE,
                "Player not ready",
                Toast.LENGTH_SHORT
            );
            return;
        }

        // A locked player is unlocked first, which removes the lock overlay before PiP starts.
        if (playerLocked) setPlayerLocked(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            playerView.setControllerAutoShow(false);
            playerView.hideController();

            // When the video format is known, the SurfaceView buffer is fixed to the video's pixel
            // size; another surface type or a zero dimension skips this step.
            Format format = player.getVideoFormat();
            if (format != null) {
                int videoHeight = format.height;
                int videoWidth = format.width;
                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof SurfaceView) {
                    SurfaceView sv = (SurfaceView) surfaceView;
                    if (videoWidth > 0 && videoHeight > 0) {
                        sv.getHolder().setFixedSize(videoWidth, videoHeight);
                    }
                }
            }

            // Clamp the aspect ratio to the range that PiP accepts
            Rational maxRatio = new Rational(239, 100);
            Rational minRatio = new Rational(100, 239);
            Rational videoRatio = Globals.aspectRatio(player.getVideoSize());
            Rational ratio;

            // For example, a ratio of 3.5 is replaced by 239/100, one of 0.3 by 100/239, and 16:9
            // (about 1.78) is kept.
            if (videoRatio.floatValue() > maxRatio.floatValue()) {
                ratio = maxRatio;
            } else if (videoRatio.floatValue() < minRatio.floatValue()) {
                ratio = minRatio;
            } else {
                ratio = videoRatio;
            }

            enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(ratio).build());
        }
    }

    /**
     * Returns false on TV boxes and below API 26; otherwise it reports the platform PiP feature.
     */
    public final boolean isPipSupported() {
        if (isTvBox) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPipSupported()) {
            if (player != null && player.isPlaying()) {
                enterPictureInPicture();
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        inPipMode = isInPictureInPictureMode;
        if (playerView == null) return;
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

    /**
     * Single switch for the lock state: the icon and its description, overlay visibility,
     * controller availability and the overlay content all follow the flag. Unlocking also cancels
     * the pending hideControlsTask.
     */
    public final void setPlayerLocked(boolean locked) {
        playerLocked = locked;

        if (lockButton != null) {
            lockButton.setImageResource(
                    locked ? R.drawable.ic_lock : R.drawable.ic_unlock);
            lockButton.setContentDescription(getString(locked ? R.string.unlock : R.string.lock_player));
        }

        if (lockOverlay != null) {
            if (locked) {
                lockOverlay.setVisibility(View.VISIBLE);
            } else {
                lockOverlay.setVisibility(View.GONE);
                lockOverlay.removeCallbacks(hideControlsTask);
            }
        }

        if (playerView != null) {
            playerView.setUseController(!locked);
            playerView.setControllerAutoShow(!locked);

            if (locked) {
                playerView.hideController();
            } else {
                playerView.showController();
            }
        }

        if (locked) {
            showLockOverlay();
        } else {
            hideLockOverlay();
        }
    }

    /**
     * Stops any running animation and shows the content fully opaque at normal scale. It then
     * focuses the unlock button and restarts the 3,000 ms hideControlsTask; layouts without lock
     * views return early.
     */
    public final void showLockOverlay() {
        if (lockOverlay == null || lockOverlayContent == null) return;
        lockOverlayContent.animate().cancel();
        lockOverlayContent.setAlpha(1f);
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setVisibility(View.VISIBLE);
        if (unlockButton != null) unlockButton.requestFocus();
        lockOverlay.removeCallbacks(hideControlsTask);
        lockOverlay.postDelayed(hideControlsTask, 3000);
    }

    /**
     * Cancels the pending task and the animation, then leaves the content transparent and
     * INVISIBLE, so it keeps its layout space.
     */
    public final void hideLockOverlay() {
        if (lockOverlay == null || lockOverlayContent == null) return;
        lockOverlay.removeCallbacks(hideControlsTask);
        lockOverlayContent.animate().cancel();
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setAlpha(0f);
        lockOverlayContent.setVisibility(View.INVISIBLE);
        if (unlockButton != null) unlockButton.clearFocus();
    }

    /**
     * Showing requires a player in STATE_READY with a known video format; otherwise a wait toast
     * appears and nothing changes. Once shown, the controller is disabled, the video is inset and
     * the info texts are filled from Globals. Hiding reverses the controller and padding changes.
     */
    public final void setInfoOverlay(boolean visible) {
        if (visible) {
            if (player == null) return;
            boolean isReady = player.getPlaybackState() == Player.STATE_READY;
            boolean hasVideoFormat = player.getVideoFormat() != null;
            if (!(isReady && hasVideoFormat)) {
                Toasty.makeText(
                    ExoPlayerLiveActivity.this,
                    Boolean.TRUE,
                    getString(R.string.please_wait_a_minute),
                    Toast.LENGTH_SHORT
                );
                return;
            }
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            // Padding is given in pixels, so the 100 px inset looks smaller on denser screens.
            playerView.setPadding(100, 100, 100, 100);
            infoOverlayShown = true;
            findViewById(R.id.ll_media).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new PlayerClickListener(this, 21));
            findViewById(R.id.back_player_info).setOnClickListener(new PlayerClickListener(this, 22));
            if (isTvBox) {
                findViewById(R.id.back_player_info).requestFocus();
            }
            String videoInfo = Globals.videoInfo(player, true);
            ((TextView) findViewById(R.id.text_info_video)).setText(videoInfo);
            String audioInfo = Globals.audioInfo(player);
            ((TextView) findViewById(R.id.text_info_audio)).setText(audioInfo);
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0, 0, 0, 0);
            infoOverlayShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.ll_media).setVisibility(View.GONE);
        }
    }


    /**
     * Opening builds a fresh adapter over AdConfig.liveChannels every time, highlights
     * AdConfig.channelPosition, disables the controller and wires the close view. Closing hides
     * the list and the close view and re-enables the controller without showing it.
     */
    public final void setChannelListVisible(boolean visible) {
        RecyclerView recyclerView = findViewById(R.id.rv_dialog);
        if (visible) {
            selectedIndex = AdConfig.channelPosition;
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            channelListShown = true;
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new FadeItemAnimator());

            // A one-slot array lets the PlayerHolder handed to the adapter reach that adapter,
            // which exists only after its constructor returns.
            final LiveStreamAdapter[] adapterHolder = new LiveStreamAdapter[1];
            LiveStreamAdapter adapter =
                    new LiveStreamAdapter(
                            AdConfig.liveChannels,
                            new PlayerHolder(
                                    11, this, adapterHolder));
            adapterHolder[0] = adapter;
            recyclerView.setAdapter(adapter);
            adapter.setSelected(AdConfig.channelPosition);
            recyclerView.setVisibility(View.VISIBLE);
            // Focus goes to the rows rather than to the RecyclerView itself, and the play button
            // stops taking focus while the list is open.
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            recyclerView.setFocusable(false);
            playButton.setFocusable(false);

            View closeBtn = findViewById(R.id.vw_close);
            if (closeBtn != null) {
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new PlayerClickListener(this, 20));
            }

            // Posted so that it runs on a later main-loop pass, after the new adapter has been
            // attached.
            recyclerView.post(
                    new DeferredTask(recyclerView, 3));
        } else {
            selectedIndex = -1;
            channelListShown = false;

            View closeBtn = findViewById(R.id.vw_close);
            if (closeBtn != null) {
                closeBtn.setVisibility(View.GONE);
                closeBtn.setOnClickListener(null);
            }

            recyclerView.setVisibility(View.GONE);
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
        }
    }

    /**
     * Closes the channel list if it is open, otherwise the info overlay; at most one is closed per
     * call.
     */
    public final void closeOpenOverlay() {
        if (channelListShown) {
            setChannelListVisible(false);
        } else if (infoOverlayShown) {
            setInfoOverlay(false);
        }
    }

    /**
     * Maps the video height to a badge: 2160 or more is 4K, 1440 is 2K, 1080 is FHD and 720 is HD.
     * Another positive height such as 576 becomes "576p". No player, no format, or a height of 0
     * or less shows "--". The clock is refreshed on every call.
     */
    public final void updateResolution() {
        if (resolutionView != null) {
            String resText = "--";
            if (player != null) {
                Format format = player.getVideoFormat();
                if (format != null) {
                    int height = format.height;
                    if (height >= 2160) resText = "4K";
                    else if (height >= 1440) resText = "2K";
                    else if (height >= 1080) resText = "FHD";
                    else if (height >= 720) resText = "HD";
                    else if (height > 0) resText = height + "p";
                }
            }
            resolutionView.setText(resText);
        }
        updateClock();
    }

    public final void stopAndScheduleReload() {
        if (pendingReloadTask != null) mainHandler.removeCallbacks(pendingReloadTask);
        // Errors from stop are ignored, so the new task is still posted.
        try {
            if (player != null) player.stop();
        } catch (Exception ignored) {
        }

        pendingReloadTask =
                new PlayerTask(this, 2);
        mainHandler.postDelayed(pendingReloadTask, 450L);
    }

    /**
     * Builds a single-choice dialog of the current tracks. The audio dialog lists every track of
     * every audio group; the video dialog lists an Auto row followed by every video track. The
     * chosen row goes to TrackClickListener or QualityClickListener together with a
     * PlayerViewCallback for this activity.
     */
    public final void showTrackSelector(boolean isAudio) {
        if (player == null) return;
        if (isAudio) {
            PlayerViewCallback callback = new PlayerViewCallback(this);
            Tracks tracks = player.getCurrentTracks();
            List<Tracks.Group> audioGroups = new ArrayList<>();
            Iterator<Tracks.Group> groupIterator = tracks.getGroups().iterator();
            while (groupIterator.hasNext()) {
                Tracks.Group group = groupIterator.next();
                // Collects the audio track groups; the dialog labels their tracks with language,
                // channel count and sample rate.
                if (group.getType() == C.TRACK_TYPE_AUDIO) {
                    audioGroups.add(group);
                }
            }
            // With no audio groups, a toast is shown instead of the dialog.
            if (audioGroups.isEmpty()) {
                Toast.makeText(this, "No audio tracks available", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Select Audio Track");
            List<String> trackNames = new ArrayList<>();
            List<Pair<Integer, Integer>> trackIndices = new ArrayList<>();
            // Stays -1, meaning no row is preselected, when no audio track is selected.
            int selectedIndex = -1;

            for (int groupIndex = 0; groupIndex < audioGroups.size(); groupIndex++) {
                Tracks.Group group = audioGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    Format track = group.getTrackFormat(trackIndex);
                    String displayName;
                    if (track == null) {
                        displayName = getString(R.string.track_unknown);
                    } else {
                        StringBuilder description = new StringBuilder();
                        String label = track.label;
                        int sampleRate = track.sampleRate;
                        int channelCount = track.channelCount;
                        String langCode = track.language;

                        // A label takes precedence over the language. For example, an unlabelled
                        // track with language "en", 6 channels and 48,000 Hz reads "English (6ch)
                        // 48kHz" under an English default locale.
                        if (label != null) {
                            description.append(label);
                        } else if (langCode != null) {
                            try {
                                Locale locale = new Locale.Builder().setLanguage(langCode.trim()).build();
                                String displayLang = locale.getDisplayLanguage();
                                if (!displayLang.isEmpty()) {
                                    description.append(displayLang);
                                }
                            } catch (IllegalArgumentException e) {
                                description.append(langCode);
                            }
                        }

                        if (channelCount != Format.NO_VALUE) {
                            description.append(" (")
                                .append(channelCount)
                                .append("ch)");
                        }

                        if (sampleRate != Format.NO_VALUE) {
                            // The sample rate is shown in whole kilohertz by integer division, so
                            // 44,100 Hz becomes 44kHz.
                            description.append(" ")
                                .append(sampleRate / 1000)
                                .append("kHz");
                        }

                        displayName = Globals.textOrDefault(description, getString(R.string.track_unknown));
                    }

                    trackNames.add(displayName);
                    // The pair holds the index within the audio-only group list and the track
                    // index, in the same order as the rows in trackNames.
                    trackIndices.add(new Pair<>(groupIndex, trackIndex));
                    if (group.isTrackSelected(trackIndex)) {
                        selectedIndex = trackIndices.size() - 1;
                    }
                }
            }
            CharSequence[] trackNamesArray = trackNames.toArray(new String[0]);
            TrackClickListener onClickListener =
                    new TrackClickListener(
                            0, trackIndices, callback);

            dialogBuilder.setSingleChoiceItems(trackNamesArray, selectedIndex, onClickListener);
            dialogBuilder.setNegativeButton(android.R.string.cancel, null);
            dialogBuilder.create().show();
        } else {
            PlayerViewCallback callback = new PlayerViewCallback(this);
            Tracks tracks = player.getCurrentTracks();
            List<String> displayNames = new ArrayList<>();
            displayNames.add(getString(R.string.track_auto));

            // Row 0 is Auto, so a selected track's row is its running count plus one; when no
            // video track is selected, Auto stays preselected.
            int currentIndex = 0;
            int selectedIndex = 0;

            Iterator<Tracks.Group> groupIterator = tracks.getGroups().iterator();
            while (groupIterator.hasNext()) {
                Tracks.Group group = groupIterator.next();
                if (group.getType() != C.TRACK_TYPE_VIDEO) continue;
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    Format format = group.getTrackFormat(trackIndex);
                    String qualityDescription;
                    if (format == null) {
                        qualityDescription = getString(R.string.track_unknown_quality);
                    } else {
                        int bitrate = format.bitrate;
                        float frameRate = format.frameRate;
                        int height = format.height;

                        StringBuilder stringBuilder = new StringBuilder();
                        if (height != Format.NO_VALUE) {
                            stringBuilder.append(height).append("p");
                        }
                        if (frameRate != Format.NO_VALUE) {
                            // The frame rate is truncated, and the bitrate is shown in megabits
                            // with two decimals: a height of 1080, 29.97 fps and 4,500,000 bit/s
                            // read "1080p @ 29fps - 4.50 Mbps".
                            stringBuilder.append(" @ ").append((int) frameRate).append("fps");
                        }
                        if (bitrate != Format.NO_VALUE) {
                            stringBuilder.append(" - ")
                                .append(String.format(Locale.US, "%.2f Mbps", bitrate / 1_000_000f));
                        }
                        qualityDescription = Globals.textOrDefault(stringBuilder, getString(R.string.track_unknown_quality));
                    }
                    displayNames.add(qualityDescription);

                    if (group.isTrackSelected(trackIndex)) {
                        selectedIndex = currentIndex + 1;
                    }
                    currentIndex++;
                }
            }

            Pair<List<String>, Integer> info = new Pair<>(displayNames, selectedIndex);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_video_track));
            CharSequence[] stringArray = info.first.toArray(new CharSequence[0]);
            int selected = info.second;
            QualityClickListener clickListener = new QualityClickListener(callback, 1);

            dialogBuilder.setSingleChoiceItems(stringArray, selected, clickListener);

            dialogBuilder.setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
        }
    }

    /**
     * Assigned in onCreate; its visibility is set by setControlButtonsVisible.
     */
    public ImageView videoTracksButton;

    /**
     * Assigned in onCreate; its visibility is set by setControlButtonsVisible.
     */
    public ImageView audioTracksButton;

    /**
     * Does nothing once the activity is finishing; the closed-caption icon is reset only when that
     * button is shown.
     */
    public final void setControlButtonsVisible(boolean showCC, boolean showTracks, boolean showAudio) {
        if (isFinishing()) return;
        if (showCC) subtitleButton.setImageResource(R.drawable.ic_closed_captioning);
        subtitleButton.setVisibility(showCC ? View.VISIBLE : View.GONE);
        videoTracksButton.setVisibility(showTracks ? View.VISIBLE : View.GONE);
        audioTracksButton.setVisibility(showAudio ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays the channel at AdConfig.channelPosition. It returns early on an empty list, no
     * connection, no player or an out-of-range position. Otherwise it updates the title, logo and
     * favourite icon, builds the stream URL, starts playback and records the channel in recents.
     */
    public final void loadChannel() {
        if (checkDataAvailable()) return;
        if (player == null) return;
        if (AdConfig.liveChannels.isEmpty()) return;
        if (AdConfig.channelPosition < 0 || AdConfig.channelPosition >= AdConfig.liveChannels.size()) return;

        findViewById(R.id.ll_channels_list).setOnClickListener(new PlayerClickListener(this, 3));

        // The first load that gets this far swaps the reset button for the previous and next
        // arrows.
        if (resetButton.getVisibility() == View.VISIBLE) {
            resetButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        String streamName = AdConfig.liveChannels.get(AdConfig.channelPosition).name;
        String finalName = Util.formatInvariant(streamName);
        titleView.setText(finalName);

        String logoUrl = AdConfig.liveChannels.get(AdConfig.channelPosition).streamIcon;
        ImageViewRound logoView = findViewById(R.id.iv_player_channel_logo);
        if (logoView != null) {
            // A blank or missing logo URL, or any exception while starting the load, hides the
            // logo view.
            if (logoUrl != null && !logoUrl.trim().isEmpty()) {
                try {
                    RequestCreator request = Picasso.get().load(logoUrl.trim());
                    // The logo is decoded at 200 by 140, fitted inside the view, and shown without
                    // a fade.
                    request.resize(200, 140);
                    request.noFade();
                    request.centerInside();
                    request.into(logoView, new LogoCallback(logoView, 0));
                } catch (Exception e) {
                    logoView.setVisibility(View.GONE);
                }
            } else {
                logoView.setVisibility(View.GONE);
            }
        }

        // Favourite state and recents are kept only for one_ui and stream logins.
        if (settings.getLoginType().equals("one_ui") || settings.getLoginType().equals("stream")) {
            updateFavoriteIcon(channelStore.existsLiveStream("fav_live", AdConfig.liveChannels.get(AdConfig.channelPosition).streamId));
        }

        String streamUrl;
        // Playlist entries hold the full stream URL in streamId and have no EPG. Other logins
        // build the URL from server, user name, password and stream id.
        if (settings.getLoginType().equals("playlist")) {
            streamUrl = AdConfig.liveChannels.get(AdConfig.channelPosition).streamId;
            epgLayout.setVisibility(View.GONE);
        } else {
            // live_format 1 selects the MPEG-TS extension; any other value, including the default
            // 0, selects HLS.
            String extension = (((SharedPreferences) settings.prefs).getInt("live_format", 0) == 1) ? ".ts" : ".m3u8";

            // is_xui defaults to true when unset and is passed to PlayerAPI.getLiveURL along with
            // the credentials.
            Boolean isXuiOne = ((SharedPreferences) settings.prefs).getBoolean("is_xui", true);
            String baseUrl = settings.getServerUrl("");
            String userName = settings.getUserName();
            String userPass = settings.getPassword();
            streamUrl = PlayerAPI.getLiveURL(isXuiOne, baseUrl, userName, userPass, AdConfig.liveChannels.get(AdConfig.channelPosition).streamId, extension);

            // The short EPG for this stream id is requested only while the device is online.
            if ((epgStatus == 0 || epgStatus == 1) && NetworkUtils.isConnected(this)) {
                CallbackAdapter callback =
                        new CallbackAdapter(this, 6);
                RequestParams
                        request =
                        Globals.buildRequest(
                                "get_short_epg",
                                "stream_id",
                                AdConfig.liveChannels.get(AdConfig.channelPosition).streamId,
                                settings.getUserName(),
                                settings.getPassword());
                new RemoteLoadTask(this, callback, request).execute();
            }
        }

        // A null URL from either branch stops here, before any media source is built.
        if (streamUrl == null) return;

        Uri uri = Uri.parse(streamUrl);
        // The type from the URI picks the media source: DASH, SmoothStreaming, HLS, RTSP, or other
        // (progressive with a DRM session manager). Any other value is handled by the default
        // branch.
        int type = Util.inferContentType(uri);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaItem.LocalConfiguration localConfig = mediaItem.localConfiguration;
        MediaSource mediaSource;
        switch (type) {
            case C.CONTENT_TYPE_DASH -> {
                // DASH and SmoothStreaming load chunks through the metered factory and manifests
                // through a second factory that has no bandwidth listener.
                mediaSource =
                        new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                                createDataSourceFactory(false))
                                .createMediaSource(mediaItem);
            }
            case C.CONTENT_TYPE_SS -> {
                mediaSource =
                        new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                                createDataSourceFactory(false))
                                .createMediaSource(mediaItem);
            }
            case C.CONTENT_TYPE_HLS -> {
                // HLS loads both playlists and segments through the metered factory.
                mediaSource =
                        new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            }
            default -> {
                // An item built from a URI alone carries no DRM configuration, so this resolves to
                // DRM_UNSUPPORTED.
                MediaItem.DrmConfiguration drmConfig = localConfig.drmConfiguration;
                final DrmSessionManager drmSessionManager = drmConfig == null
                        ? DrmSessionManager.DRM_UNSUPPORTED
                        : new DefaultDrmSessionManagerProvider().get(mediaItem);
                // The loader checks whether to keep loading after every 1,048,576 bytes.
                mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                                .setDrmSessionManagerProvider(item -> drmSessionManager)
                                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                                .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                                .createMediaSource(mediaItem);
            }
            case C.CONTENT_TYPE_RTSP -> {
                // RTSP uses its own transport and does not use the HTTP data source factory.
                mediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
            }
            case C.CONTENT_TYPE_OTHER -> {
                mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                                .setDrmSessionManagerProvider(new DefaultDrmSessionManagerProvider())
                                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                                .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                                .createMediaSource(mediaItem);
            }
        }
        player.setMediaSource(mediaSource);
        // Loudness is attached to the player's current audio session before prepare; a session id
        // of 0 or less is skipped inside setLoudnessGain.
        setLoudnessGain(player.getAudioSessionId());
        player.prepare();
        player.setPlayWhenReady(true);
        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setVisibility(View.GONE);
        // On phones and tablets, the arrows become INVISIBLE at the ends of the list but keep
        // their space: with 5 channels, position 0 hides previous and position 4 hides next. TV
        // boxes hide both arrows and zap with keys.
        if (isTvBox) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            int currentIndex = AdConfig.channelPosition;
            int maxIndex = AdConfig.liveChannels.size() - 1;
            previousButton.setVisibility(currentIndex > 0 ? View.VISIBLE : View.INVISIBLE);
            nextButton.setVisibility(currentIndex < maxIndex ? View.VISIBLE : View.INVISIBLE);
        }

        if (settings.getLoginType().equals("one_ui") || settings.getLoginType().equals("stream")) {
            try {
                // The recents list is capped by live_limit, which is 20 when unset; save failures
                // are ignored.
                channelStore.saveRecentLive("recent_live", AdConfig.liveChannels.get(AdConfig.channelPosition),
                        ((SharedPreferences) settings.prefs).getInt("live_limit", 20));

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps the player's heart icon and the OSD heart icon in step. The OSD icon is also tinted,
     * with one colour for favourites and opaque white otherwise.
     */
    public final void updateFavoriteIcon(boolean isFavorite) {
        int resId = (isFavorite) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border;

        if (favoriteButton != null) {
            favoriteButton.setImageResource(resId);
        }

        ImageView osdFav = findViewById(R.id.ll_osd_fav_icon);
        if (osdFav != null) {
            osdFav.setImageResource(resId);
            osdFav.setColorFilter(isFavorite ? 0xFFE62E2F : 0xFFFFFFFF);
        }
    }

    /**
     * Returns true when playback must not proceed, after showing a toast: first for an empty
     * channel list, then for no network. A false result means both checks passed.
     */
    public final boolean checkDataAvailable() {
        if (AdConfig.liveChannels.isEmpty()) {
            Toasty.makeText(
                ExoPlayerLiveActivity.this,
                Boolean.TRUE,
                getString(R.string.err_no_data_found),
                Toast.LENGTH_SHORT
            );
            return true;
        }
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(
                ExoPlayerLiveActivity.this,
                Boolean.TRUE,
                getString(R.string.err_internet_not_connected),
                Toast.LENGTH_SHORT
            );
            return true;
        }
        return false;
    }

    /**
     * Replaces the LoudnessEnhancer with one bound to the given audio session and announces the
     * session to effect apps. A session id of 0 or less keeps the current enhancer, and any
     * failure leaves the field null.
     */
    public final void setLoudnessGain(int sessionId) {
        try {
            if (sessionId <= 0) {
                return;
            }
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
            }
            loudnessEnhancer = new LoudnessEnhancer(sessionId);
            broadcastAudioSession(true);
        } catch (Exception e) {
            loudnessEnhancer = null;
        }
    }

    /**
     * Sends the open or close audio-effect broadcast for the player's current session. It reads
     * player, so it must run while the player is still set, as onDestroy does before release.
     */
    public final void broadcastAudioSession(boolean open) {
        Intent intent = new Intent(open ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) {
            intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps lifecycle callbacks onto playWhenReady; a missing player or any exception is ignored.
     */
    public final void setPlaybackActive(boolean activeRequest) {
        try {
            if (player == null) {
                return;
            }
            if (activeRequest) {
                player.setPlayWhenReady(true);
            } else {
                player.setPlayWhenReady(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Removing the task before posting it keeps a single clock refresh chain across repeated
        // starts.
        uiHandler.removeCallbacks(refreshClockTask);
        uiHandler.post(refreshClockTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPlaybackActive(true);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onRestart also resumes playback, and onResume runs right after it.
        setPlaybackActive(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // In multi-window mode the player is paused on pause, except in picture-in-picture (also a
        // multi-window mode), where the channel keeps playing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            if (player != null && player.isPlaying() && !isInPictureInPictureMode()) {
                player.pause();
            }
            return;
        }
        // Outside multi-window mode, and below API 24, playWhenReady is cleared.
        setPlaybackActive(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping clears playWhenReady even in PiP, and it halts the clock refresh.
        setPlaybackActive(false);
        uiHandler.removeCallbacks(refreshClockTask);
    }

    /**
     * Releases resources in order: the sleep timer, the battery receiver, then the close broadcast
     * before player release, because the broadcast reads the player's session id, then the media
     * session and the loudness enhancer.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (sleepTimer != null) sleepTimer.cancel();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        if (player != null) {
            broadcastAudioSession(false);
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    /**
     * Volume up at maximum system volume goes through VolumeUtils.adjustWithEnhancer with the
     * LoudnessEnhancer; any other step changes the system volume through VolumeUtils.setVolume.
     * Without an enhancer, the key-down flag is forced false. Afterwards the mute icon is
     * recomputed and the indicator hides after 800 ms.
     */
    public final void adjustVolume(boolean isVolumeUp, boolean isKeyDown) {
        boolean isVolumeNotMuted;
        // Cancels a pending hide, so the indicator stays up while keys keep arriving.
        playerView.removeCallbacks(playerView.hideIndicatorRunnable);
        int currentMediaVolume = VolumeUtils.getVolume(this, false, audioManager);
        int maxMediaVolume = VolumeUtils.getVolume(this, true, audioManager);
        isVolumeNotMuted = currentMediaVolume != 0;
        if (loudnessEnhancer == null) {
            isKeyDown = false;
        }
        boolean atMaxVolume = currentMediaVolume == maxMediaVolume && isVolumeUp;
        if (atMaxVolume) {
            VolumeUtils.adjustWithEnhancer(
                playerView, loudnessEnhancer, isVolumeUp, isKeyDown, maxMediaVolume);
        } else {
            VolumeUtils.setVolume(
                this, audioManager, playerView, isVolumeUp, currentMediaVolume);
        }
        // Read again because the step above may have changed the volume, which makes the earlier
        // value stale.
        isVolumeNotMuted = VolumeUtils.getVolume(this, false, audioManager) != 0;
        playerView.setIconVolume(isVolumeNotMuted);
        playerView.setHighlight(false);
        playerView.postDelayed(playerView.hideIndicatorRunnable, 800);
    }

    /**
     * At 14:05, the 12-hour pattern gives "02:05 PM" in an English locale and the 24-hour pattern
     * gives "14:05". Without settings, the 24-hour pattern is used.
     */
    public final void updateClock() {
        if (clockView == null) return;
        boolean use12Hour = settings != null && settings.is12HourFormat();
        String pattern = use12Hour ? "hh:mm a" : "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        clockView.setText(sdf.format(new Date()));
    }

    /**
     * Builds an HTTP factory wrapped in DefaultDataSource, so URIs that are not HTTP are also
     * handled. withListener attaches bandwidthMeter as the transfer listener. Each call installs a
     * new CookieManager as the process-wide default handler.
     */
    public final DataSource.Factory createDataSourceFactory(boolean withListener) {
        DefaultBandwidthMeter listener = withListener ? bandwidthMeter : null;
        CookieManager mgr = new CookieManager();
        mgr.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(mgr);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        // An empty user agent in settings falls back to one built from the app name.
        factory.setUserAgent(settings.getUserAgent().isEmpty() ? Util.getUserAgent(this, getString(R.string.app_name)) : settings.getUserAgent());
        factory.setTransferListener(listener);
        // Redirects between http and https are followed.
        factory.setAllowCrossProtocolRedirects(true);
        return new DefaultDataSource.Factory(this, factory);
    }

    /**
     * Advances with wrap-around: with 10 channels, position 9 becomes 0.
     */
    public final void playNextChannel() {
        if (checkDataAvailable()) return;
        if (AdConfig.channelPosition < AdConfig.liveChannels.size() - 1) AdConfig.channelPosition++;
        else AdConfig.channelPosition = 0;
        selectChannel(AdConfig.channelPosition);
    }

    /**
     * Steps back with wrap-around: position 0 becomes the last index, which is 9 for 10 channels.
     */
    public final void playPreviousChannel() {
        if (checkDataAvailable()) return;
        if (AdConfig.channelPosition > 0) AdConfig.channelPosition--;
        else AdConfig.channelPosition = AdConfig.liveChannels.size() - 1;
        selectChannel(AdConfig.channelPosition);
    }
}
