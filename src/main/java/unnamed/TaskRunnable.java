package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Log;

import androidx.mediarouter.app.ControllerDialogAccess;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.Status;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import lantevik.streambox.activity.ui.MovieUiActivity;
import lantevik.streambox.activity.ui.OneUIActivity;
import lantevik.streambox.activity.ui.RamadanActivity;

/**
 * Runs one of several unrelated tasks, picked by kind; target must be the type that case casts it
 * to, or the cast throws.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Reads the invalidated tables under the read lock, then notifies the observers outside of it.
                TableInvalidationTracker tracker = (TableInvalidationTracker) obj;
                Lock readLock = tracker.database.closeLock.readLock();
                readLock.lock();
                Set invalidatedTableIds;
                try {
                    // The flag is cleared only when a refresh will actually run, and skipped
                    // inside an open transaction.
                    if (tracker.ensureInitialized() && tracker.pendingRefresh.compareAndSet(true, false)
                            && !tracker.database.getOpenHelper().getWritableDatabase().inTransaction()) {
                        SupportSQLiteDatabase writableDb = tracker.database.getOpenHelper().getWritableDatabase();
                        writableDb.beginTransaction();
                        try {
                            invalidatedTableIds = collectInvalidatedTableIds();
                            writableDb.setTransactionSuccessful();
                        } finally {
                            writableDb.endTransaction();
                        }
                    } else {
                        return;
                    }
                } catch (IllegalStateException e) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                    invalidatedTableIds = Collections.EMPTY_SET;
                } catch (SQLiteException e) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                    invalidatedTableIds = Collections.EMPTY_SET;
                } finally {
                    // Unlocked before notifying, so observers never run while the close lock is
                    // held.
                    readLock.unlock();
                }
                if (!invalidatedTableIds.isEmpty()) {
                    synchronized (tracker.observerMap) {
                        Iterator it = tracker.observerMap.iterator();
                        while (true) {
                            Iterator mapIterator = it;
                            if (mapIterator.hasNext()) {
                                ((ObserverWrapper) ((Map.Entry) mapIterator.next()).getValue()).notifyByTableIds(invalidatedTableIds);
                            } else {
                                return;
                            }
                        }
                    }
                }
                return;
            case 1:
                ObservableValue observableValue = (ObservableValue) obj;
                synchronized (observableValue.dataLock) {
                    // Takes the pending value and resets it to NOT_SET under the lock, so each
                    // posted value is delivered once.
                    obj = observableValue.pendingData;
                    observableValue.pendingData = ObservableValue.NOT_SET;
                }
                observableValue.setValue(obj);
                return;
            case 2:
                ((DeferredAction) obj).run();
                return;
            case 3:
                ((ChannelHost) ((ChannelTask) obj).channel).exitIdleMode();
                return;
            case 4:
                ChannelHost channelController = (ChannelHost) obj;
                if (channelController.balancerHelper != null) {
                    channelController.shutdownResolver(true);
                    PendingTransport pendingTransport = channelController.pendingTransport;
                    pendingTransport.reprocess(null);
                    channelController.channelLogger.log(ChannelLogger.ChannelLogLevel.INFO, "Entering IDLE state");
                    channelController.stateManager.setState(ConnectivityState.IDLE);
                    InUseTracker inUseTracker = channelController.inUseTracker;
                    Object[] inUseCandidates = {channelController.callsTracker, pendingTransport};
                    int index = 0;
                    // Leaves idle mode again right away while any of these is still in use.
                    while (index < 2) {
                        if (!((Set) inUseTracker.inUseObjects).contains(inUseCandidates[index])) {
                            index++;
                        } else {
                            channelController.exitIdleMode();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 5:
                ChannelHost helperChannel = ((BalancerHelper) obj).parent;
                // Must run on the channel's sync context; the refresh happens only if the resolver
                // has started.
                helperChannel.syncContext.throwIfNotInThisSynchronizationContext();
                if (helperChannel.resolverStarted) {
                    helperChannel.nameResolver.refresh();
                    return;
                }
                return;
            case 6:
                ((ChannelIdleTask) obj).channel.exitIdleMode();
                return;
            case 7:
                ExecutorHolder executorHolder = ((TransportListener) obj).executorHolder;
                Status shutdownStatus = ChannelHost.SHUTDOWN_STATUS;
                // Shutdown is handed to the executor instead of being dispatched on this thread.
                executorHolder.executor.execute(new DispatchRunnable(25, executorHolder, shutdownStatus));
                return;
            case 8:
                // The group list's fade-in step (MediaRouteControllerDialog keeps these members to
                // its package: ControllerDialogAccess reaches them).
                MediaRouteControllerDialog controllerDialog = (MediaRouteControllerDialog) obj;
                ControllerDialogAccess.clearGroupListAnimation(controllerDialog, true);
                ControllerDialogAccess.groupList(controllerDialog).requestLayout();
                ControllerDialogAccess.groupList(controllerDialog).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(controllerDialog, 4));
                return;
            case 9:
                DialogUpdateTask dialogUpdateTask = (DialogUpdateTask) obj;
                MediaRouteControllerDialog dialog = dialogUpdateTask.dialog;
                // Clears the pending reference (the route whose volume slider was touched) first,
                // so a repeated post does nothing.
                if (ControllerDialogAccess.touchedRoute(dialog) != null) {
                    ControllerDialogAccess.clearTouchedRoute(dialog);
                    if (ControllerDialogAccess.hasPendingUpdate(dialog)) {
                        ControllerDialogAccess.update(dialog, ControllerDialogAccess.pendingUpdateAnimation(dialog));
                        return;
                    }
                    return;
                }
                return;
            case 10:
                // Advances the progress bar one step every 20 ms until it reaches 50.
                MovieUiLoader movieUiLoader = (MovieUiLoader) obj;
                MovieUiActivity movieUiActivity = movieUiLoader.activity;
                int movieUiMovie = movieUiActivity.movieProgressValue;
                if (movieUiMovie < 50) {
                    int movieUiMovieNext = movieUiMovie + 1;
                    movieUiActivity.movieProgressValue = movieUiMovieNext;
                    movieUiActivity.movieProgress.setProgress(movieUiMovieNext);
                    movieUiLoader.activity.movieHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 11:
                MovieUiRefresher movieUiRefresher = (MovieUiRefresher) obj;
                MovieUiActivity movieUiLiveBarActivity = movieUiRefresher.activity;
                int movieUiLive = movieUiLiveBarActivity.liveProgressValue;
                if (movieUiLive < 50) {
                    int movieUiLiveNext = movieUiLive + 1;
                    movieUiLiveBarActivity.liveProgressValue = movieUiLiveNext;
                    movieUiLiveBarActivity.liveTvProgress.setProgress(movieUiLiveNext);
                    movieUiRefresher.activity.liveHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 12:
                MovieUiRefresher movieUiSeriesBarRefresher = (MovieUiRefresher) obj;
                MovieUiActivity movieUiSeriesBarActivity = movieUiSeriesBarRefresher.activity;
                int movieUiSeries = movieUiSeriesBarActivity.seriesProgressValue;
                if (movieUiSeries < 50) {
                    int movieUiSeriesNext = movieUiSeries + 1;
                    movieUiSeriesBarActivity.seriesProgressValue = movieUiSeriesNext;
                    movieUiSeriesBarActivity.serialsProgress.setProgress(movieUiSeriesNext);
                    movieUiSeriesBarRefresher.activity.serialsHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 13:
                BackoffState backoffState = (BackoffState) obj;
                long savedValue = backoffState.savedValue;
                // Doubles the saved value; the max keeps the old value if doubling overflows to
                // negative, e.g. 5 becomes 10.
                long max = Math.max(2L * savedValue, savedValue);
                BackoffCounter backoffCounter = (BackoffCounter) backoffState.owner;
                // The CAS fails if the counter changed since savedValue was read, so concurrent
                // raises apply once.
                if (backoffCounter.value.compareAndSet(savedValue, max)) {
                    BackoffCounter.LOGGER.log(Level.WARNING, "Increased {0} to {1}", new Object[]{backoffCounter.name, Long.valueOf(max)});
                    return;
                }
                return;
            case 14:
                BatchedWorker batchedWorker = (BatchedWorker) obj;
                batchedWorker.executor.execute(batchedWorker.startTask);
                synchronized (batchedWorker.lock) {
                    // The limit is lifted only after the start task is queued, and under the lock.
                    batchedWorker.limit = Integer.MAX_VALUE;
                    batchedWorker.update();
                }
                return;
            case 15:
                OneUiLoader oneUiLoader = (OneUiLoader) obj;
                OneUIActivity oneUIActivity = oneUiLoader.activity;
                int oneUiLive = oneUIActivity.liveProgressValue;
                if (oneUiLive < 50) {
                    int oneUiLiveNext = oneUiLive + 1;
                    oneUIActivity.liveProgressValue = oneUiLiveNext;
                    oneUIActivity.liveTvProgress.setProgress(oneUiLiveNext);
                    oneUiLoader.activity.liveHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 16:
                OneUiLoader oneUiSeriesBarLoader = (OneUiLoader) obj;
                OneUIActivity oneUiSeriesBarActivity = oneUiSeriesBarLoader.activity;
                int oneUiSeries = oneUiSeriesBarActivity.seriesProgressValue;
                if (oneUiSeries < 50) {
                    int oneUiSeriesNext = oneUiSeries + 1;
                    oneUiSeriesBarActivity.seriesProgressValue = oneUiSeriesNext;
                    oneUiSeriesBarActivity.serialsProgress.setProgress(oneUiSeriesNext);
                    oneUiSeriesBarLoader.activity.serialsHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 17:
                OneUiRefresher oneUiRefresher = (OneUiRefresher) obj;
                OneUIActivity oneUiMovieBarActivity = oneUiRefresher.activity;
                int oneUiMovie = oneUiMovieBarActivity.movieProgressValue;
                if (oneUiMovie < 50) {
                    int oneUiMovieNext = oneUiMovie + 1;
                    oneUiMovieBarActivity.movieProgressValue = oneUiMovieNext;
                    oneUiMovieBarActivity.movieProgress.setProgress(oneUiMovieNext);
                    oneUiRefresher.activity.movieHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 18:
                // Rethrows the stored exception wrapped in a RuntimeException on whatever thread
                // runs this.
                throw new RuntimeException(((Exception) obj));
            case 19:
                RetryScheduler retryScheduler = (RetryScheduler) obj;
                // Cleared before the check, so a new retry can be scheduled even while offline.
                retryScheduler.pendingRetry = null;
                if (retryScheduler.connectivity.isConnected()) {
                    retryScheduler.retry();
                    return;
                }
                return;
            case 20:
                ((Runnable) ((HelperHolder) obj).helper).run();
                return;
            case 21:
                // Reports the device status while online and schedules itself again every two minutes.
                Context context = (Context) obj;
                try {
                    if (NetworkUtils.isConnected(context)) {
                        String deviceCode = DeviceCodeHelper.encodeDeviceId(DeviceUtils.getDeviceID(context));
                        if (deviceCode != null) {
                            CallbackAdapter decrypter = new CallbackAdapter(context);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0);
                            // The returned editor is unused; nothing is written to the preferences
                            // here.
                            sharedPreferences.edit();
                            String deviceName = (Build.MANUFACTURER + " " + Build.MODEL).trim();
                            new CategoryLoadTask(new ActivationHelper(context).buildPresenceRequest(deviceCode, decrypter.decrypt(sharedPreferences.getString("username", "")), deviceName, sharedPreferences.getString("exp_date", "0"), sharedPreferences.getString("status", "")), 7).execute();
                        }
                    }
                } catch (Exception unused) {
                }
                // 120000 ms is two minutes; it reschedules whether or not this run succeeded.
                DeviceCodeHelper.handler.postDelayed(this, 120000);
                return;
            case 22:
                RamadanUiLoader ramadanUiLoader = (RamadanUiLoader) obj;
                RamadanActivity ramadanActivity = ramadanUiLoader.activity;
                int ramadanMovie = ramadanActivity.movieProgressValue;
                if (ramadanMovie < 50) {
                    int ramadanMovieNext = ramadanMovie + 1;
                    ramadanActivity.movieProgressValue = ramadanMovieNext;
                    ramadanActivity.movieProgress.setProgress(ramadanMovieNext);
                    ramadanUiLoader.activity.movieHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 23:
                RamadanUiRefresher ramadanUiRefresher = (RamadanUiRefresher) obj;
                RamadanActivity ramadanLiveBarActivity = ramadanUiRefresher.activity;
                int ramadanLive = ramadanLiveBarActivity.liveProgressValue;
                if (ramadanLive < 50) {
                    int ramadanLiveNext = ramadanLive + 1;
                    ramadanLiveBarActivity.liveProgressValue = ramadanLiveNext;
                    ramadanLiveBarActivity.liveTvProgress.setProgress(ramadanLiveNext);
                    ramadanUiRefresher.activity.liveHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 24:
                RamadanUiLoader ramadanSeriesBarLoader = (RamadanUiLoader) obj;
                RamadanActivity ramadanSeriesBarActivity = ramadanSeriesBarLoader.activity;
                int ramadanSeries = ramadanSeriesBarActivity.seriesProgressValue;
                if (ramadanSeries < 50) {
                    int ramadanSeriesNext = ramadanSeries + 1;
                    ramadanSeriesBarActivity.seriesProgressValue = ramadanSeriesNext;
                    ramadanSeriesBarActivity.serialsProgress.setProgress(ramadanSeriesNext);
                    ramadanSeriesBarLoader.activity.serialsHandler.postDelayed(this, 20);
                    return;
                }
                return;
            case 25:
                ((PeriodicUpdater) obj).update();
                return;
            case 26:
                QueuedTask queuedTask = (QueuedTask) obj;
                queuedTask.queue.onTaskDone(queuedTask);
                return;
            case 27:
                MessageSerializer messageSerializer = (MessageSerializer) obj;
                // Once stopped, the sink is not flushed.
                if (!messageSerializer.stopped) {
                    messageSerializer.sink.flush();
                    return;
                }
                return;
            case 28:
                SerializerWriteTask writeTask = (SerializerWriteTask) obj;
                MessageSerializer serializer = writeTask.holder.serializer;
                SinkWriter sinkWriter = writeTask.sinkWriter;
                serializer.write(sinkWriter);
                return;
            default:
                ((PendingOperation) obj).perform();
                return;
        }
    }

    /**
     * Reads the ids of invalidated tables; the caller must hold an open transaction.
     */
    public final MutableIdSet collectInvalidatedTableIds() {
        TableInvalidationTracker tracker = (TableInvalidationTracker) this.target;
        MutableIdSet ids = new MutableIdSet();
        Cursor cursor = tracker.database.query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                ids.add(Integer.valueOf(cursor.getInt(0)));
            }
        } catch (Throwable th) {
            // Closes the cursor while keeping the original throwable, then rethrows.
            kotlin.io.CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        MutableIdSet result = ids.build();
        // The listener is called only when some table was invalidated, and must be set by then.
        if (!result.backing.isEmpty()) {
            if (tracker.invalidationListener == null) {
                throw new IllegalStateException("Required value was null.");
            }
            InvalidationListener listener = ((TableInvalidationTracker) this.target).invalidationListener;
            if (listener == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            listener.onInvalidated();
            return result;
        }
        return result;
    }
}
