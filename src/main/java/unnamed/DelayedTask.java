/*
 * Runs one of many small deferred actions, chosen by the integer kind given at construction,
 * against a target object. run casts the target to the type that kind expects, so the kind and
 * target must be paired correctly or run throws ClassCastException. A LiveTvActivity target is
 * checked before the switch and follows its own kind scheme in runLiveTv. The actions include
 * stepping spring animations by one frame and reposting the frame callback while any remain,
 * counting down a pending counter, focusing the first row of several lists, and starting the first
 * queued download over HTTP. Instances keep no state besides kind and target; all other state
 * lives in the targets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.widget.TextView;

import androidx.nemosofts.material.Toasty;
import androidx.collection.SimpleArrayMap;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.irontvpro.app.R;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import android.support.v4.media.session.MediaSessionCompat;

import lantevik.streambox.activity.AddPlaylistActivity;
import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CatchUpLiveActivity;
import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.DownloadService;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.ui.BlackPantherActivity;
import lantevik.streambox.utils.player.CustomPlayerView;

public final class DelayedTask implements Runnable {
    /**
     * Selects the action in run. For a LiveTvActivity target the same number is read by runLiveTv
     * instead, where it has a different meaning.
     */
    public final int kind;
    /**
     * Receiver of the action. Any kind outside 0 to 28 falls to the default branch, which expects
     * a PlayerHolder whose owner is an ExoPlayerActivity.
     */
    public final Object target;

    public DelayedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void delegateWork() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
        // The library's own startWork runs this check on the worker's background executor and
        // sets the future exactly once: failure, retry, or the delegate's own result.
        worker.startWork();
    }

    /**
     * Used by kind 27. It resets the stop flag and gives the service a new HTTP client, then
     * enqueues a GET for the first queued download if one exists.
     */
    private final void startDownloadRequest() {
        DownloadService service = (DownloadService) this.target;
        // Reset at every start before the queue is checked, even when nothing is queued.
        service.stopRequested = Boolean.FALSE;
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.setConnectTimeout(30L);
        // Read and write timeouts are three minutes each. The connect timeout above passes no
        // unit, so its unit is whatever HttpClientBuilder applies.
        clientBuilder.setReadTimeout(3L, TimeUnit.MINUTES);
        clientBuilder.setWriteTimeout(3L, TimeUnit.MINUTES);
        // In OkHttp a call timeout of zero means no overall limit, so a long download is bounded
        // only by the per-operation timeouts.
        clientBuilder.builder.callTimeout(0L, TimeUnit.MILLISECONDS);
        clientBuilder.enableRetry();
        // Replaced on every start, so the service no longer refers to a client from an earlier
        // run.
        service.httpClient = new HttpClient(clientBuilder);
        DialogBuilder dialogBuilder = null;
        // The four static lists are read under the service's monitor, and their index-0 entries
        // are combined into one job. If any list is empty or the first item is null, dialogBuilder
        // stays null.
        synchronized (service) {
            ArrayList items = DownloadService.downloadItems;
            if (!items.isEmpty()) {
                ArrayList paths = DownloadService.downloadPaths;
                if (!paths.isEmpty()) {
                    ArrayList names = DownloadService.downloadNames;
                    if (!names.isEmpty()) {
                        ArrayList urls = DownloadService.downloadUrls;
                        if (!urls.isEmpty()) {
                            DownloadItem downloadItem = (DownloadItem) items.get(0);
                            if (downloadItem != null) {
                                String url = (String) urls.get(0);
                                String name = (String) names.get(0);
                                String path = (String) paths.get(0);
                                // The job copies the first entry of each list, but its title comes
                                // from the item's name rather than from the names list.
                                DialogBuilder job = new DialogBuilder();
                                job.item = downloadItem;
                                job.url = url;
                                job.fileName = name;
                                job.path = path;
                                job.title = downloadItem.name;
                                dialogBuilder = job;
                            }
                        }
                    }
                }
            }
        }
        // No queued job: the new client stays on the service, but no call is made.
        if (dialogBuilder == null) {
            return;
        }
        // Identity encoding asks the server to send the body without content encoding. The string
        // is stored as the request's tag under the Object.class key.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url((String) dialogBuilder.url)
                .header("Accept-Encoding", "identity")
                .get()
                .tag(Object.class, "c_tag")
                .build();
        HttpClient client = (HttpClient) service.httpClient;
        okhttp3.Call call = client.client.newCall(request);
        // Stored on the service before enqueue, replacing any earlier call reference.
        service.activeCall = call;
        CallbackHolder callback = new CallbackHolder(service, dialogBuilder, 8, false);
        // A call may run only once; a second execution throws. Enqueued on the client's
        // dispatcher, so this method returns before any data arrives.
        call.enqueue(callback);
    }

    /**
     * LiveTvActivity's posted steps: 4 loads the categories (after onCreate), 0 and 1 load the
     * first page of the selected category's channels (0 after a category change, 1 once the
     * categories are shown); a load still running is cancelled and the grid emptied first.
     */
    private void runLiveTv(LiveTvActivity act) {
        // Kind 4 only starts the category loader. It does not cancel running loads or reset
        // paging.
        if (this.kind == 4) {
            act.listLoader.execute();
            return;
        }
        if (act.channelLoader != null) act.channelLoader.cancel();
        if (act.playlistLoader != null) act.playlistLoader.cancel();
        // The adapter is notified only when items were actually removed, so an already empty grid
        // skips the redraw.
        if (!act.channels.isEmpty()) {
            act.channels.clear();
            if (act.channelAdapter != null) act.channelAdapter.notifyDataSetChanged();
        }
        // Paging restarts at 1, and both the loading and filtering flags are cleared before
        // loadChannels runs.
        act.page = 1;
        act.isLoading = false;
        act.isFiltering = false;
        act.loadChannels();
    }

    // The kind chosen at construction selects which action runs against the target.
    @Override
    public final void run() {
        // Because this check runs before the switch, a LiveTvActivity target never reaches the
        // kind cases, even when its kind matches one of them.
        if (this.target instanceof LiveTvActivity) {
            runLiveTv((LiveTvActivity) this.target);
            return;
        }
        switch (this.kind) {
            case 0:
                AddPlaylistActivity addPlaylistActivity = (AddPlaylistActivity) this.target;
                Toasty.makeText(addPlaylistActivity, addPlaylistActivity.getString(R.string.err_file_invalid), 0);
                return;
            case 1:
                // Advances every running animation by one frame.
                FrameAnimationHandler handler = (FrameAnimationHandler) ((FrameAnimationHandler) this.target).dispatcher.owner;
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList callbacks = handler.callbacks;
                // This second clock read is used only to decide whether a delayed start has
                // passed. Frame times use uptimeMillis from the earlier read.
                long now = SystemClock.uptimeMillis();
                // size() is re-read on every pass. Finished animations are set to null rather than
                // removed, so indices stay stable during the walk and the nulls are swept
                // afterwards.
                for (int index = 0; index < callbacks.size(); index++) {
                    DynamicMotion dynamicAnim = (DynamicMotion) callbacks.get(index);
                    if (dynamicAnim != null) {
                        SimpleArrayMap startTimes = handler.delayedStartTimes;
                        Long startTime = (Long) startTimes.get(dynamicAnim);
                        // An animation whose start time is at or after now is skipped for this
                        // frame. Once that time has passed, its entry is removed and it animates
                        // from then on.
                        if (startTime != null) {
                            if (startTime >= now) {
                                continue;
                            }
                            startTimes.remove(dynamicAnim);
                        }
                        long lastTime = dynamicAnim.lastFrameTime;
                        // A lastFrameTime of 0 means there was no previous frame. Only the time is
                        // recorded and the current value applied, with no spring step.
                        if (lastTime == 0) {
                            dynamicAnim.lastFrameTime = uptimeMillis;
                            dynamicAnim.setValue(dynamicAnim.value);
                        } else {
                            dynamicAnim.lastFrameTime = uptimeMillis;
                            float scale = DynamicMotion.getFrameHandler().durationScale;
                            // Elapsed time is divided by the system duration scale. For example,
                            // 16 ms elapsed at scale 0.5 gives a delta of 32. A scale of 0 gives
                            // Integer.MAX_VALUE, an effectively unbounded step.
                            long frameDelta = scale == 0.0f ? Integer.MAX_VALUE : (long) ((((float) (uptimeMillis - lastTime)) * 1.0f) / scale);
                            int finished;
                            // An end request snaps straight to the final position, applying any
                            // pending target first, and reports finished without stepping the
                            // spring.
                            if (dynamicAnim.endRequested) {
                                float pending = dynamicAnim.pendingPosition;
                                // Float.MAX_VALUE marks "no pending target position", both here
                                // and below.
                                if (pending != Float.MAX_VALUE) {
                                    dynamicAnim.spring.finalPosition = pending;
                                    dynamicAnim.pendingPosition = Float.MAX_VALUE;
                                }
                                dynamicAnim.value = (float) dynamicAnim.spring.finalPosition;
                                dynamicAnim.velocity = 0.0f;
                                dynamicAnim.endRequested = false;
                                finished = 1;
                            } else {
                                if (dynamicAnim.pendingPosition != Float.MAX_VALUE) {
                                    SpringModel spring = dynamicAnim.spring;
                                    double startValue = dynamicAnim.value;
                                    float startVelocity = dynamicAnim.velocity;
                                    // With a pending target, the frame is split in two. The first
                                    // half runs toward the old final position; then the target is
                                    // switched and the second half runs from the halfway state. A
                                    // 17 ms delta gives two 8 ms steps because of integer
                                    // division.
                                    frameDelta /= 2;
                                    SpringStep halfState = spring.update(startValue, startVelocity, frameDelta);
                                    SpringModel retargetedSpring = dynamicAnim.spring;
                                    retargetedSpring.finalPosition = dynamicAnim.pendingPosition;
                                    dynamicAnim.pendingPosition = Float.MAX_VALUE;
                                    SpringStep endState = retargetedSpring.update(halfState.value, halfState.velocity, frameDelta);
                                    dynamicAnim.value = endState.value;
                                    dynamicAnim.velocity = endState.velocity;
                                } else {
                                    SpringStep state = dynamicAnim.spring.update(dynamicAnim.value, dynamicAnim.velocity, frameDelta);
                                    dynamicAnim.value = state.value;
                                    dynamicAnim.velocity = state.velocity;
                                }
                                // Keeps the stepped value within the finite float range before the
                                // rest test.
                                dynamicAnim.value = Math.max(dynamicAnim.value, -Float.MAX_VALUE);
                                float min = Math.min(dynamicAnim.value, Float.MAX_VALUE);
                                dynamicAnim.value = min;
                                float velocity = dynamicAnim.velocity;
                                SpringModel spring = dynamicAnim.spring;
                                spring.getClass();
                                // The animation is at rest only when both its speed and its
                                // distance to the final position are under the spring's
                                // thresholds. It then snaps exactly onto the final position with
                                // zero velocity.
                                if (!(Math.abs(velocity) < spring.velocityThreshold && Math.abs(min - ((float) spring.finalPosition)) < spring.valueThreshold)) {
                                    finished = 0;
                                } else {
                                    dynamicAnim.value = (float) spring.finalPosition;
                                    dynamicAnim.velocity = 0.0f;
                                    finished = 1;
                                }
                            }
                            // Clamped again because the end-request path skips the clamp above.
                            dynamicAnim.value = Math.min(dynamicAnim.value, Float.MAX_VALUE);
                            dynamicAnim.value = Math.max(dynamicAnim.value, -Float.MAX_VALUE);
                            dynamicAnim.setValue(dynamicAnim.value);
                            // Finishing stops the animation, drops its delayed start, and nulls
                            // its slot in the frame handler's list, marking that list dirty.
                            // lastFrameTime is reset to 0 so a later start begins with a
                            // first-frame step.
                            if (finished != 0) {
                                ArrayList listeners = dynamicAnim.endListeners;
                                dynamicAnim.running = false;
                                FrameAnimationHandler frameHandler = DynamicMotion.getFrameHandler();
                                frameHandler.delayedStartTimes.remove(dynamicAnim);
                                ArrayList handlerCallbacks = frameHandler.callbacks;
                                int indexOf = handlerCallbacks.indexOf(dynamicAnim);
                                if (indexOf >= 0) {
                                    handlerCallbacks.set(indexOf, null);
                                    frameHandler.listDirty = true;
                                }
                                dynamicAnim.lastFrameTime = 0;
                                for (int i = 0; i < listeners.size(); i++) {
                                    if (listeners.get(i) != null) {
                                        listeners.get(i).getClass();
                                        throw new ClassCastException();
                                    }
                                }
                                // Null listener entries are dropped, walking from the end so each
                                // removal cannot skip an entry not yet visited.
                                for (int size = listeners.size() - 1; size >= 0; size--) {
                                    if (listeners.get(size) == null) {
                                        listeners.remove(size);
                                    }
                                }
                            }
                        }
                    }
                }
                // Null slots are swept only after a finish marked the list dirty, walking backward
                // for the same reason as above.
                if (handler.listDirty) {
                    for (int index = callbacks.size() - 1; index >= 0; index--) {
                        if (callbacks.get(index) == null) {
                            callbacks.remove(index);
                        }
                    }
                    // On Android 13 and later, once no animations remain, the duration-scale
                    // listener is unregistered and its holder cleared.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        CallbackHolder scaleHolder = handler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((ValueAnimator.DurationScaleChangeListener) scaleHolder.payload);
                        scaleHolder.payload = null;
                    }
                    handler.listDirty = false;
                }
                // Another frame is requested only while animations remain. An empty list ends this
                // chain of frame callbacks.
                if (callbacks.size() > 0) {
                    FrameScheduler scheduler = handler.scheduler;
                    DelayedTask frameRunnable = handler.frameRunnable;
                    ((Choreographer) scheduler.choreographer).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
                    return;
                }
                return;
            case 2:
                StateNotifier.notifyTarget((NotifyTarget) this.target);
                return;
            case 3:
                // Decrements under the counter's lock unless it has already finished. Reaching
                // exactly 0 completes it, and going below 0 fails it with IllegalStateException.
                // For example, a count of 1 becomes 0 and completes, while an unfinished counter
                // at 0 goes to -1 and fails.
                PendingCounter counter = (PendingCounter) this.target;
                synchronized (counter.lock) {
                    if (!counter.finished) {
                        long remaining = counter.pendingCount - 1;
                        counter.pendingCount = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                counter.fail(new IllegalStateException());
                            } else {
                                counter.complete();
                            }
                        }
                    }
                }
                return;
            case 4:
                SheetStateTask sheetTask = (SheetStateTask) this.target;
                // Expands the sheet only if its state is still active when this post runs.
                if (sheetTask.state.active) {
                    sheetTask.host.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            case 5:
                ((ResultDispatcher) this.target).dispatch(-1, new BackPressedCallback(null, 7));
                return;
            case 6:
                // Dispatches the pending holder only if its task is neither cancelled nor
                // completed. current is cleared in every case, including when there is no pending
                // holder.
                DeferredCallback deferred = (DeferredCallback) this.target;
                CallbackHolder pendingHolder = deferred.pending;
                if (pendingHolder != null) {
                    TaskState taskState = (TaskState) pendingHolder.payload;
                    if (!taskState.cancelled && !taskState.completed) {
                        pendingHolder.dispatch();
                    }
                }
                deferred.current = null;
                return;
            case 7:
                // The popup is shown only while the activity is not finishing, since this post can
                // run after the activity has begun to finish.
                Activity activity = (BlackPantherActivity) this.target;
                if (!activity.isFinishing()) {
                    Dialogs.showAdsPopup(activity);
                    return;
                }
                return;
            case 8:
                // Re-setting the alignment makes the layout manager drop its keylines and lay out again.
                CarouselLayoutManager carousel = (CarouselLayoutManager) this.target;
                carousel.setCarouselAlignment(carousel.getCarouselAlignment());
                return;
            // Cases 9 to 11 behave alike. They focus the first row if its view holder is laid out,
            // and otherwise focus the list itself so focus still lands inside it.
            case 9:
                CatchUpActivity catchUpActivity = (CatchUpActivity) this.target;
                if (!catchUpActivity.isFinishing()) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder firstHolder = catchUpActivity.recyclerView.findViewHolderForAdapterPosition(0);
                    if (firstHolder != null) {
                        firstHolder.itemView.requestFocus();
                        return;
                    } else {
                        catchUpActivity.recyclerView.requestFocus();
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                CatchUpLiveActivity catchUpLiveActivity = (CatchUpLiveActivity) this.target;
                if (!catchUpLiveActivity.isFinishing()) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder firstLiveHolder = catchUpLiveActivity.recyclerView.findViewHolderForAdapterPosition(0);
                    if (firstLiveHolder != null) {
                        firstLiveHolder.itemView.requestFocus();
                        return;
                    } else {
                        catchUpLiveActivity.recyclerView.requestFocus();
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                CategoriesActivity categoriesActivity = (CategoriesActivity) this.target;
                if (!categoriesActivity.isFinishing()) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder firstCategoryHolder = categoriesActivity.recyclerView.findViewHolderForAdapterPosition(0);
                    if (firstCategoryHolder != null) {
                        firstCategoryHolder.itemView.requestFocus();
                        return;
                    } else {
                        categoriesActivity.recyclerView.requestFocus();
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                ((StateToggle) this.target).update(true);
                return;
            case 13:
                // Clearing the action after it runs means each action set here runs at most once.
                // If the action throws, it stays set.
                ActionHolder actionHolder = (ActionHolder) this.target;
                Runnable runnable = actionHolder.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    actionHolder.pendingAction = null;
                    return;
                }
                return;
            case 14:
                ScheduledTask.execute((ScheduledTask) this.target);
                return;
            case 15:
                delegateWork();
                return;
            case 16:
                // A cancelled result future cancels the worker's job.
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                if (coroutineWorker.getFuture$work_runtime_release().isCancelled()) {
                    coroutineWorker.getJob$work_runtime_release().cancel((java.util.concurrent.CancellationException) null);
                }
                return;
            case 17:
                // The error message is always cleared. The message view's drawables and highlight
                // are reset only when that view exists.
                CustomPlayerView playerView = (CustomPlayerView) this.target;
                playerView.setCustomErrorMessage(null);
                TextView textView = playerView.messageView;
                if (textView != null) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    playerView.setHighlight(false);
                    return;
                }
                return;
            case 18:
                AnalyticsDispatcher analytics = (AnalyticsDispatcher) this.target;
                // The release event is sent before the listener set is released, so registered
                // listeners still receive it.
                analytics.sendEvent(analytics.currentEventTime(), AnalyticsListener.EVENT_PLAYER_RELEASED, new EventAction(6));
                analytics.listeners.release();
                return;
            case 19:
                PlaybackSession session = (PlaybackSession) this.target;
                // Refreshes the player only once idleTime has reached 300000, then restarts the
                // count at 0. Smaller values do nothing.
                if (session.idleTime >= 300000) {
                    session.player.refresh();
                    session.idleTime = 0;
                    return;
                }
                return;
            case 20:
                SessionReference reference = (SessionReference) this.target;
                // The released flag makes this a one-time release. Only the first run calls the
                // callback and removes the reference from its owner's list.
                if (!reference.released) {
                    ReleaseCallback releaseCallback = reference.callback;
                    if (releaseCallback != null) {
                        releaseCallback.onRelease(reference.session);
                    }
                    reference.owner.references.remove(reference);
                    reference.released = true;
                    return;
                }
                return;
            case 21:
                ((CompletableFuture) this.target).complete(null);
                return;
            case 22:
                ListNotifier.dispatch(4, (ArrayList) this.target);
                return;
            case 23:
                ((MediaSessionCompat) this.target).setActive(false);
                return;
            case 24:
                ((ControllerHost) this.target).controller.invalidate();
                return;
            case 25:
                ((DetailsMovieActivity) this.target).refreshDownloadProgress();
                return;
            case 26:
                DetailsSeriesActivity seriesActivity = (DetailsSeriesActivity) this.target;
                // The adapter receives a shallow copy of the download list, and only when an
                // adapter exists and downloads are enabled.
                if (!seriesActivity.isFinishing()) {
                    EpisodesAdapter placeholderAdapter = seriesActivity.episodesAdapter;
                    if (!(placeholderAdapter == null || !seriesActivity.downloadEnabled)) {
                        placeholderAdapter.updateDownloads(new ArrayList<>(DownloadService.downloadItems));
                    }
                }
                // Outside the isFinishing check, so the refresh task is reposted 1000 ms later
                // even when the activity is finishing.
                seriesActivity.handler.postDelayed(seriesActivity.refreshTask, 1000);
                return;
            case 27:
                startDownloadRequest();
                return;
            case 28:
                DropdownEndIcon dropdownIcon = (DropdownEndIcon) this.target;
                // The icon follows the popup's actual visibility, and the stored flag is set to
                // the same value.
                boolean isShowing = dropdownIcon.autoCompleteView.isPopupShowing();
                dropdownIcon.updateIcon(isShowing);
                dropdownIcon.popupShowing = isShowing;
                return;
            default:
                // Every kind not matched above lands here, including negative values.
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) ((PlayerHolder) this.target).owner;
                if (!exoPlayerActivity.isFinishing()) {
                    exoPlayerActivity.startPlayback();
                    return;
                }
                return;
        }
    }
}
