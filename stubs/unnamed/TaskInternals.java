package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Choreographer;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.DecorToolbar;
import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.media3.common.C;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.SlidingPercentile;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/*
 * Stand-ins for the library internals that the library cases of DeferredTask, DelayedTask and
 * DispatchAdapter name: package-private or private parts of media3 (ExoPlayerImpl, the analytics
 * collector, DefaultBandwidthMeter), dynamicanimation (AnimationHandler, SpringForce's step),
 * emoji2 (the font-request metadata loader), appcompat (ToolbarActionBar), material (the dropdown
 * end icon) and a few unidentified ones. Nothing in the app constructs those cases; these hold
 * only the members their lines use, on the served public types where one fits.
 */

/** ExoPlayerImpl's audio session state (DeferredTask 0). */
final class PlayerCore {
    BackgroundThreadStateHandler<Integer> audioSessionState;
    Context context;
}

/** A player part holding the analytics dispatcher (DeferredTask 1). */
final class PlayerComponent {
    AnalyticsDispatcher analytics;
}

/** The analytics collector's event sending (DeferredTask 1, DelayedTask 18). */
final class AnalyticsDispatcher {
    ListenerSet<Object> listeners;
    Clock clock = Clock.DEFAULT;

    long currentEventTime() {
        return clock.elapsedRealtime();
    }

    /**
     * The event time is ignored here, whereas media3's analytics collector also records it against
     * the event flag before it calls ListenerSet.sendEvent.
     */
    void sendEvent(long eventTime, int eventFlag, EventAction event) {
        listeners.sendEvent(eventFlag, event);
    }
}

/**
 * An analytics event; kind names it. invoke calls no listener method of its own: ListenerSet still
 * collects the event's flag and hands it to the listeners at the end of the iteration (onEvents).
 */
final class EventAction implements ListenerSet.Event<Object> {
    final int kind;

    EventAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}

/** A flag pair (DeferredTask 10, DelayedTask 4). */
final class ToggleState {
    boolean active;
    boolean pending;
}

/** DeferredTask 11. */
final class WebViewTask {
    WebViewFragment fragment;
}

abstract class WebViewFragment {
    Boolean isLoaded = Boolean.FALSE;

    abstract void reload();
}

interface ListenerNotifier {
    void notifyListeners();
}

final class SelectionState {
    int selectedIndex;
}

interface Refresher {
    void refresh();
}

interface MediaHost {
    void run();
}

interface ProgressHolder {
    void setProgress(float progress);
}

/** emoji2's font-request metadata loader (DeferredTask 9). */
final class FontMetadataLoader {
    final Object lock = new Object();
    EmojiCompat.MetadataRepoLoaderCallback callback;
    FontRequestEmojiCompatConfig.FontProviderHelper providerHelper = new FontRequestEmojiCompatConfig.FontProviderHelper();
    Context context;
    FontRequest request;

    FontsContractCompat.FontInfo fetchFonts() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = providerHelper.fetchFonts(context, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /**
     * This only drops the callback. emoji2's loader also unregisters its font content observer,
     * removes its pending handler callback and shuts down its executor in the same locked block.
     */
    void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}

/** The network-type observer's hold on a bandwidth meter (DeferredTask 27). */
final class NetworkTypeListener {
    WeakReference<MeterHolder> meterRef;
    NetworkTypeObserver networkMonitor;
}

final class MeterHolder {
    BandwidthEstimator estimator;
}

/** DefaultBandwidthMeter's state that a network type change resets (DeferredTask 27). */
final class BandwidthEstimator {
    int networkType;
    boolean resetOnNetworkTypeChange;
    String countryCode;
    Context context;
    long bitrateEstimate;
    Clock clock = Clock.DEFAULT;
    int streamCount;
    long sampleStartTimeMs;
    long sampleBytesTransferred;
    long totalBytesTransferred;
    long totalElapsedTimeMs;
    SlidingPercentile percentile = new SlidingPercentile(DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT);
    final Map<Integer, Long> initialBitrateEstimates = new HashMap<>();
    final BandwidthMeter.EventListener.EventDispatcher eventDispatcher = new BandwidthMeter.EventListener.EventDispatcher();

    long getInitialEstimate(int networkType) {
        Long estimate = initialBitrateEstimates.get(networkType);
        if (estimate == null) {
            estimate = initialBitrateEstimates.get(C.NETWORK_TYPE_UNKNOWN);
        }
        return estimate == null ? DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE : estimate;
    }

    long lastReportedBitrateEstimate;

    void notifySample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        // An empty sample with an unchanged estimate is not reported.
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrateEstimate) {
            return;
        }
        lastReportedBitrateEstimate = bitrateEstimate;
        eventDispatcher.bandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
    }
}

/** DispatchAdapter's kinds 4 and 5 (with ValueStore / SparseArray) have no methods of their own. */
interface PositionMapper {
}

final class ValueStore {
    final Object[] values;

    ValueStore(int capacity) {
        this.values = new Object[capacity];
    }
}

/** ToolbarActionBar's window callback and decor toolbar (DispatchAdapter's default kind). */
final class ToolbarWindowBridge {
    Window.Callback windowCallback;
    DecorToolbar decorToolbar;
}

/** dynamicanimation's AnimationHandler (DelayedTask 1). */
final class FrameAnimationHandler {
    FrameDispatcher dispatcher;
    final ArrayList callbacks = new ArrayList();
    final SimpleArrayMap delayedStartTimes = new SimpleArrayMap();
    float durationScale = 1.0f;
    boolean listDirty;
    CallbackHolder scaleListenerHolder;
    FrameScheduler scheduler = new FrameScheduler();
    DelayedTask frameRunnable;
}

final class FrameDispatcher {
    Object owner;
}

final class FrameScheduler {
    Object choreographer = Choreographer.getInstance();
}

/** Runs a Runnable as a Choreographer frame callback. */
final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    final Runnable runnable;

    FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}

/** A spring-driven value (DelayedTask 1). */
abstract class DynamicMotion {
    static final ThreadLocal<FrameAnimationHandler> HANDLER = new ThreadLocal<>();
    long lastFrameTime;
    float value;
    float velocity;
    boolean endRequested;
    float pendingPosition = Float.MAX_VALUE;
    SpringModel spring = new SpringModel();
    boolean running;
    final ArrayList endListeners = new ArrayList();

    abstract void setValue(float value);

    static FrameAnimationHandler getFrameHandler() {
        if (HANDLER.get() == null) {
            HANDLER.set(new FrameAnimationHandler());
        }
        return HANDLER.get();
    }
}

final class SpringStep {
    float value;
    float velocity;
}

/** A damped spring's step, as dynamicanimation's SpringForce computes it. */
final class SpringModel {
    double finalPosition;
    double stiffness = 1500.0;
    double dampingRatio = 0.5;
    float velocityThreshold = 0.1f;
    float valueThreshold = 0.01f;

    /**
     * Nothing checks that the final position was set, so it counts as 0 by default. SpringForce
     * throws IllegalStateException on its first step when the final position is still unset.
     */
    SpringStep update(double lastValue, float lastVelocity, long elapsedMs) {
        double dt = elapsedMs / 1000.0;
        double x0 = lastValue - finalPosition;
        double w = Math.sqrt(stiffness);
        double z = dampingRatio;
        double x;
        double v;
        if (z > 1) {
            double gPlus = -z * w + w * Math.sqrt(z * z - 1);
            double gMinus = -z * w - w * Math.sqrt(z * z - 1);
            double b = (gMinus * x0 - lastVelocity) / (gMinus - gPlus);
            double a = x0 - b;
            x = a * Math.exp(gMinus * dt) + b * Math.exp(gPlus * dt);
            v = a * gMinus * Math.exp(gMinus * dt) + b * gPlus * Math.exp(gPlus * dt);
        } else if (z == 1) {
            double b = lastVelocity + w * x0;
            x = (x0 + b * dt) * Math.exp(-w * dt);
            v = (x0 + b * dt) * Math.exp(-w * dt) * -w + b * Math.exp(-w * dt);
        } else {
            double wd = w * Math.sqrt(1 - z * z);
            double sinC = (z * w * x0 + lastVelocity) / wd;
            double decay = Math.exp(-z * w * dt);
            x = decay * (x0 * Math.cos(wd * dt) + sinC * Math.sin(wd * dt));
            v = x * -w * z + decay * (-wd * x0 * Math.sin(wd * dt) + wd * sinC * Math.cos(wd * dt));
        }
        SpringStep step = new SpringStep();
        step.value = (float) (x + finalPosition);
        step.velocity = (float) v;
        return step;
    }
}

interface NotifyTarget {
    void onNotify();
}

final class StateNotifier {
    static void notifyTarget(NotifyTarget target) {
        target.onNotify();
    }
}

/** Counts pending units down to completion (DelayedTask 3). */
final class PendingCounter {
    final Object lock = new Object();
    boolean finished;
    long pendingCount;
    final CompletableFuture<Void> result = new CompletableFuture<>();

    void fail(Throwable error) {
        finished = true;
        result.completeExceptionally(error);
    }

    void complete() {
        finished = true;
        result.complete(null);
    }
}

/** Expands a bottom sheet while its state is active (DelayedTask 4). */
final class SheetStateTask {
    ToggleState state;
    BottomSheetDialog host;
}

interface ResultDispatcher {
    void dispatch(int resultCode, Object result);
}

/** A task that runs its pending dispatch once (DelayedTask 6). */
final class DeferredCallback {
    CallbackHolder pending;
    Object current;
}

final class TaskState {
    boolean cancelled;
    boolean completed;
}

interface StateToggle {
    void update(boolean state);
}

final class ActionHolder {
    Runnable pendingAction;
}

abstract class ScheduledTask {
    abstract void run();

    static void execute(ScheduledTask task) {
        task.run();
    }
}

/** A session refreshed after five idle minutes (DelayedTask 19). */
final class PlaybackSession {
    long idleTime;
    Refresher player;
}

/** A released-once reference to a session (DelayedTask 20). */
final class SessionReference {
    boolean released;
    ReleaseCallback callback;
    Object session;
    SessionRegistry owner;
}

final class SessionRegistry {
    final ArrayList<SessionReference> references = new ArrayList<>();
}

interface ReleaseCallback {
    void onRelease(Object session);
}

final class ListNotifier {
    /** Tells each listener of the list, a copy so that a listener may remove itself. */
    static void dispatch(int event, ArrayList listeners) {
        for (Object listener : new ArrayList(listeners)) {
            ((ListenerNotifier) listener).notifyListeners();
        }
    }
}

final class ControllerHost {
    View controller;
}

/** material's dropdown end icon (DelayedTask 28). */
final class DropdownEndIcon {
    AutoCompleteTextView autoCompleteView;
    View endIcon;
    boolean popupShowing;

    void updateIcon(boolean showing) {
        if (endIcon != null) {
            endIcon.setActivated(showing);
        }
    }
}
