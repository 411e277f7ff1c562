/*
 * Runs one of many deferred actions, chosen by the kind fixed at construction, on target, which is
 * cast to the type that kind expects. The actions cover player internals (audio session id
 * generation, an analytics event, delivering a PlayerMessage on another thread, resetting the
 * bandwidth estimate on a network type change), emoji font loading, and UI steps posted to
 * handlers: scrolling a list, loading further pages, showing ad popups, starting a speed test and
 * replaying grid screens. A target of the wrong type for its kind only shows up as a
 * ClassCastException when run casts it. Several activity branches check isFinishing first, so a
 * closing screen is left alone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.os.TraceCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;
import androidx.media3.common.C;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.common.base.Ascii;
import com.irontvpro.app.R;

import java.nio.ByteBuffer;
import java.util.Locale;

import fr.bmartel.speedtest.inter.ISpeedTestListener;

import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.MultipleScreenActivity;
import lantevik.streambox.activity.NetworkSpeedActivity;
import lantevik.streambox.activity.ui.GlossyActivity;
import lantevik.streambox.activity.ui.HalloweenActivity;
import lantevik.streambox.activity.ui.OneUIActivity;

public final class DeferredTask implements Runnable {
    /**
     * Chooses the branch of run; final, so a task repeats the same action each time it runs.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; its expected type differs per kind.
     */
    public final Object target;

    /**
     * The int is ignored and kind is always 1, the analytics branch.
     */
    public DeferredTask(PlayerComponent component, int i) {
        this.kind = 1;
        this.target = component;
    }

    /**
     * Keeps only the message, for kind 2; the component is not stored.
     */
    public DeferredTask(PlayerComponent component, PlayerMessage message) {
        this.kind = 2;
        this.target = message;
    }

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerCore playerCore = (PlayerCore) this.target;
                BackgroundThreadStateHandler<Integer> sessionState = playerCore.audioSessionState;
                Context context = playerCore.context;
                int generateAudioSessionId = AudioManagerCompat.getAudioManager(context).generateAudioSessionId();
                // generateAudioSessionId returns AudioManager.ERROR on failure; that becomes
                // C.AUDIO_SESSION_ID_UNSET, so the error code is never published as an id.
                Integer sessionId = generateAudioSessionId == AudioManager.ERROR ? C.AUDIO_SESSION_ID_UNSET : generateAudioSessionId;
                // The state handler stores the id and posts it to the application thread's handler,
                // which drops the post once that thread is gone, so a released player gets no callback.
                sessionState.setStateInBackground(sessionId);
                return;
            case 1:
                AnalyticsDispatcher analytics = ((PlayerComponent) this.target).analytics;
                analytics.sendEvent(analytics.currentEventTime(), 1034, new EventAction(19));
                return;
            case 2:
                PlayerMessage message = (PlayerMessage) this.target;
                try {
                    synchronized (message) {}
                    try {
                        // Runs the message's target on this thread; markAsProcessed(true) sits in
                        // finally so anything waiting for delivery is released even when the
                        // handler throws.
                        message.getTarget().handleMessage(message.getType(), message.getPayload());
                    } finally {
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (ExoPlaybackException error) {
                    // run cannot throw a checked exception, so the playback error is logged and
                    // then rethrown wrapped in a RuntimeException.
                    Dialogs.logErrorWithCause("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            case 3: // scroll to the selected position, a third of the list height from the top
                RecyclerView recyclerView = (RecyclerView) this.target;
                int position = AdConfig.channelPosition;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // E.g. a list 900px tall gives 300, placing the selected row 300px below the top.
                int offset = recyclerView.getHeight() / 3;
                // Also clears a pending restored state's anchor, so it cannot override the new
                // scroll target, and requests a layout.
                linearLayoutManager.scrollToPositionWithOffset(position, offset);
                // Queues a follow-up for the same position on the list's thread, to run after this
                // message.
                recyclerView.post(new PositionRunnable(position, 4, recyclerView));
                return;
            case 4:
                PlayerHolder holder = (PlayerHolder) this.target;
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) holder.owner;
                if (!exoPlayerLiveActivity.isFinishing()) {
                    exoPlayerLiveActivity.loadChannel();
                }
                return;
            case 5:
                ((ProgressHolder) this.target).setProgress(0.0f);
                return;
            case 6:
                FilterActivity filterActivity = (FilterActivity) this.target;
                Dialogs.showFilterDialog(filterActivity, 1, new ActionCallback(filterActivity, 6));
                return;
            case 7:
                FilterActivity filterActivity2 = (FilterActivity) ((PageScrollListener) this.target).activity;
                filterActivity2.isScroll = Boolean.TRUE;
                filterActivity2.loadData();
                return;
            case 8:
                FilterPlaylistActivity filterPlaylistActivity = (FilterPlaylistActivity) ((PageScrollListener) this.target).activity;
                filterPlaylistActivity.isScroll = Boolean.TRUE;
                filterPlaylistActivity.loadData();
                return;
            case 9:
                loadEmojiFont();
                return;
            case 10:
                ToggleState toggleState = (ToggleState) this.target;
                boolean wasActive = toggleState.active;
                // The flag stays true only if it was true and pending was false; every other
                // combination clears it. E.g. active true with pending true gives false, and
                // active false gives false whatever pending is.
                toggleState.active = (wasActive && toggleState.pending) || !wasActive ? false : true;
                return;
            case 11:
                WebViewFragment webViewFragment = ((WebViewTask) this.target).fragment;
                webViewFragment.isLoaded = Boolean.TRUE;
                webViewFragment.reload();
                return;
            case 12:
                ((ListenerNotifier) this.target).notifyListeners();
                return;
            case 13:
                Activity glossyActivity = (GlossyActivity) this.target;
                if (!glossyActivity.isFinishing()) {
                    Dialogs.showAdsPopup(glossyActivity);
                    return;
                }
                return;
            case 14:
                Activity halloweenActivity = (HalloweenActivity) this.target;
                if (!halloweenActivity.isFinishing()) {
                    Dialogs.showAdsPopup(halloweenActivity);
                    return;
                }
                return;
            case 15:
                ((ActionCallback) this.target).onFilterChanged();
                return;
            case 16:
                LiveTvActivity liveTvActivity = (LiveTvActivity) ((PageScrollListener) this.target).activity;
                liveTvActivity.isLoading = Boolean.TRUE;
                liveTvActivity.loadChannels();
                return;
            case 17:
                Activity localStorageActivity = (LocalStorageActivity) this.target;
                if (!localStorageActivity.isFinishing()) {
                    Dialogs.showAdsPopup(localStorageActivity);
                    return;
                }
                return;
            case 18:
                // The library's static step on the button has no public form in material 1.12;
                // the nearest public call refreshes the button's drawable state.
                ((MaterialButton) this.target).refreshDrawableState();
                return;
            case 19:
                ((SelectionState) this.target).selectedIndex = -1;
                return;
            case 20:
                ((Refresher) this.target).refresh();
                return;
            case 21:
                MultipleScreenActivity multipleScreenActivity = ((ScreenTask) this.target).activity;
                if (!multipleScreenActivity.isFinishing()) {
                    // Kinds 21 to 24 each replay one grid slot with the stream already stored for
                    // that slot, and skip it once the activity is finishing.
                    multipleScreenActivity.playScreenOne(multipleScreenActivity.screenOneStream);
                    return;
                }
                return;
            case 22:
                MultipleScreenActivity multipleScreenActivity2 = ((ScreenTask) this.target).activity;
                if (!multipleScreenActivity2.isFinishing()) {
                    multipleScreenActivity2.playScreenTwo(multipleScreenActivity2.screenTwoStream);
                    return;
                }
                return;
            case 23:
                MultipleScreenActivity multipleScreenActivity3 = ((ScreenTask) this.target).activity;
                if (!multipleScreenActivity3.isFinishing()) {
                    multipleScreenActivity3.playScreenThree(multipleScreenActivity3.screenThreeStream);
                    return;
                }
                return;
            case 24:
                MultipleScreenActivity multipleScreenActivity4 = ((ScreenTask) this.target).activity;
                if (!multipleScreenActivity4.isFinishing()) {
                    multipleScreenActivity4.playScreenFour(multipleScreenActivity4.screenFourStream);
                    return;
                }
                return;
            case 25:
                NetworkSpeedActivity networkSpeedActivity = (NetworkSpeedActivity) this.target;
                if (!networkSpeedActivity.isFinishing()) {
                    // With no connection the test is not started: a toast shows and the screen
                    // goes to state 5.
                    if (!NetworkUtils.isConnected(networkSpeedActivity)) {
                        Toasty.makeText(networkSpeedActivity, networkSpeedActivity.getString(R.string.err_internet_not_connected), 0);
                        networkSpeedActivity.setState(5);
                        return;
                    }
                    // The speed test task is built once and kept on the activity; later runs reuse
                    // it with the listener attached at creation.
                    if (networkSpeedActivity.speedTest == null) {
                        SpeedTestTask speedTestTask = new SpeedTestTask();
                        speedTestTask.context = networkSpeedActivity;
                        speedTestTask.mode = 3;
                        networkSpeedActivity.speedTest = speedTestTask;
                        ISpeedTestListener speedTestListener = networkSpeedActivity.listener;
                        Dialogs.checkNotNull(speedTestListener, "javaListener");
                        speedTestTask.listener = speedTestListener;
                    }
                    networkSpeedActivity.progressView.setVisibility(View.VISIBLE);
                    networkSpeedActivity.resultView.setVisibility(View.VISIBLE);
                    // Both views are shown and state 3 is set before the test starts.
                    networkSpeedActivity.setState(3);
                    SpeedTestTask speedTest = networkSpeedActivity.speedTest;
                    speedTest.getClass();
                    // A speedtest.url system property, when set, replaces the built-in download
                    // address.
                    speedTest.url = System.getProperty("speedtest.url", "https://speedtest.example/uploads/1Mo.dat");
                    // Mode 1 replaces the mode 3 set at creation, just before start.
                    speedTest.mode = 1;
                    speedTest.start();
                    return;
                }
                return;
            case 26:
                ((LinearLayout) this.target).requestFocus();
                return;
            case 27:
                onNetworkTypeChanged();
                return;
            case 28:
                ((MediaHost) this.target).run();
                return;
            default:
                // Every kind not listed above treats target as a OneUIActivity.
                Activity oneUiActivity = (OneUIActivity) this.target;
                if (!oneUiActivity.isFinishing()) {
                    Dialogs.showAdsPopup(oneUiActivity);
                    return;
                }
                return;
        }
    }

    /**
     * Fetches the emoji font through the loader, turns it into a Typeface and a memory-mapped
     * buffer, builds a MetadataRepo from both and hands it to the loader's callback under
     * loader.lock. Any throwable along the way goes to the callback's onFailed instead, and
     * cleanUp runs after either outcome.
     */
    private final void loadEmojiFont() {
        FontMetadataLoader loader = (FontMetadataLoader) this.target;
        synchronized (loader.lock) {
            // A null callback means nothing is waiting for the result, so the whole fetch is
            // skipped.
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontsContractCompat.FontInfo fontResult = loader.fetchFonts();
            int resultCode = fontResult.getResultCode();
            if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                synchronized (loader.lock) {}
            }
            if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                // Any result other than OK, such as the font being unavailable, is thrown here and
                // reported through onFailed below.
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo metadata;
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontRequestEmojiCompatConfig.FontProviderHelper providerHelper = loader.providerHelper;
                Context context = loader.context;
                providerHelper.getClass();
                FontsContractCompat.FontInfo[] fonts = new FontsContractCompat.FontInfo[]{fontResult};
                // Sections open on both Trace and TraceCompat, but each one closes in a finally,
                // so the nesting stays balanced when a step throws.
                TraceCompat.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                // Maps the fetched font file into memory; a null buffer or a null typeface ends
                // the load with an error.
                ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, fontResult.getUri());
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = MetadataRepo.create(typeface, buffer);
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            synchronized (loader.lock) {
                // The callback is read again under the lock instead of reusing the first check, so
                // one cleared in the meantime receives nothing.
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // cleanUp follows delivery here and onFailed below, so it runs however the load ends.
            loader.cleanUp();
        } catch (Throwable e) {
            synchronized (loader.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
            loader.cleanUp();
        }
    }

    /**
     * Resets the bandwidth estimator for a new network type: it records the type, looks up the
     * country once, swaps in the initial estimate for that type, reports the open sample and
     * zeroes every counter. All of it runs under the estimator's lock, so no sample is counted
     * mid-reset, and nothing happens when meterRef yields null.
     */
    private final void onNetworkTypeChanged() {
        NetworkTypeListener listener = (NetworkTypeListener) this.target;
        MeterHolder meterHolder = listener.meterRef.get();
        if (meterHolder != null) {
            int networkType = listener.networkMonitor.getNetworkType();
            BandwidthEstimator estimator = meterHolder.estimator;
            synchronized (estimator) {
                int previousType = estimator.networkType;
                // Proceeds when no type is recorded yet or resets on change are enabled, and the
                // type differs or the country is still unknown; e.g. previous 0 and new 2
                // proceeds, while previous 2 and new 2 with a known country does not.
                if ((previousType == 0 || estimator.resetOnNetworkTypeChange) && (previousType != networkType || estimator.countryCode == null)) {
                    estimator.networkType = networkType;
                    // Offline, unknown and other types record the new type but keep the current estimate.
                    if (networkType == C.NETWORK_TYPE_OFFLINE || networkType == C.NETWORK_TYPE_UNKNOWN || networkType == C.NETWORK_TYPE_OTHER) {
                        return;
                    }
                    if (estimator.countryCode == null) {
                        Context context = estimator.context;
                        String countryCode;
                        TelephonyManager telephonyManager;
                        String networkCountryIso;
                        if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null
                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                            // Prefers the registered network's country; with no context, no
                            // telephony service or an empty answer it falls back to the default
                            // locale's country, upper-cased either way.
                            countryCode = Ascii.toUpperCase(networkCountryIso);
                        } else {
                            countryCode = Ascii.toUpperCase(Locale.getDefault().getCountry());
                        }
                        estimator.countryCode = countryCode;
                    }
                    // The starting estimate depends on the new type and is reported below before
                    // any new transfer is measured.
                    estimator.bitrateEstimate = estimator.getInitialEstimate(networkType);
                    estimator.clock.getClass();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int elapsedMs = 0;
                    // Elapsed time counts only while a transfer is open; with streamCount 0 the
                    // sample reports 0 ms.
                    if (estimator.streamCount > 0) {
                        elapsedMs = (int) (elapsedRealtime - estimator.sampleStartTimeMs);
                    }
                    // The bytes gathered so far are reported with the new estimate before the
                    // counters are zeroed.
                    estimator.notifySample(elapsedMs, estimator.sampleBytesTransferred, estimator.bitrateEstimate);
                    estimator.sampleStartTimeMs = elapsedRealtime;
                    estimator.sampleBytesTransferred = 0L;
                    // Totals and percentile history restart, so samples from the old network do
                    // not weigh on the new estimate.
                    estimator.totalBytesTransferred = 0L;
                    estimator.totalElapsedTimeMs = 0L;
                    estimator.percentile.reset();
                }
            }
        }
    }
}
