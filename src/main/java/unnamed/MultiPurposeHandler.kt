/*
 * A single handler that implements many unrelated callback interfaces over one untyped `target`,
 * with the integer `type` choosing the behaviour where a method branches. Each constructor fills
 * `target`, and every method casts `target` to the class it expects. Calling a method whose cast
 * does not match the stored object therefore throws `ClassCastException`. Several methods branch
 * on `type`. `onLoadError` and `onLoadCompleted` treat 19 as an RTSP period and anything else as a
 * clock-sync callback. `onStart` and `onCodeResult` treat 21 as the series screen and anything
 * else as the sign-in screen. `onScreenSelected` uses 5, and `toString` uses 2.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.StatFs
import android.view.View
import android.widget.Toast

import androidx.nemosofts.material.Toasty
import androidx.nemosofts.utils.NetworkUtils

import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.upstream.Loader
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.common.collect.ImmutableList
import okhttp3.Cache
import okhttp3.Route
import com.irontvpro.app.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.BindException
import java.util.ConcurrentModificationException
import java.util.Objects
import java.util.Random
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import lantevik.streambox.activity.MultipleScreenActivity
import lantevik.streambox.activity.NetworkSpeedActivity
import lantevik.streambox.activity.SeriesActivity
import lantevik.streambox.activity.SettingMultiScreenActivity
import lantevik.streambox.activity.SignInCodeActivity

/**
 * The primary constructor stores `type` and leaves `target` null. The secondary constructors call
 * it and then assign `target`, so `type` is always fixed before `target` is set.
 */
class MultiPurposeHandler(@JvmField val type: Int, flag: Boolean) : VideoSinkListener, BoundsCallback, ViewCommand, ContextFunction, Loader.Callback<Loader.Loadable>, TracksListener, ValueFlow, StreamEncoder, LoadStartListener, ActionListener {
    @JvmField
    var target: Any? = null

    /**
     * Wraps an object built elsewhere; `type` must match the methods that will be called on this
     * instance.
     */
    constructor(target: Any?, type: Int) : this(type, false) {
        this.target = target
    }

    // The type decides what the handler wraps
    constructor(type: Int) : this(type, false) {
        // With 14 the target is a `Random` seeded from the clock, which `randomIntBetween` and
        // `nextGaussianInRange` need. With 18 it is an insertion-ordered route set, which
        // `removeRoute` needs. Every other value gets an `IntervalTracker` of 500.
        target = when (type) {
            14 -> Random(System.currentTimeMillis())
            18 -> LinkedHashSet<Route>()
            else -> IntervalTracker(500L)
        }
    }

    /**
     * Uses type 7 and wraps an HTTP client whose disk cache is sized by `buildCache`.
     */
    constructor(context: Context) : this(7, false) {
        target = buildCache(context)
    }

    /**
     * Uses type 26 and wraps the insets helper that `buildView` picks for the running SDK level.
     */
    constructor(view: View) : this(26, false) {
        target = buildView(view)
    }

    /**
     * Uses type 20 and stores a suspend block that only `invokeSuspending` runs.
     */
    constructor(block: suspend ValueCollector.() -> Unit) : this(20, false) {
        target = block
    }

    private fun doNothing() {}

    private fun onTransferEvent(
        loadable: Loader.Loadable?,
        elapsedMs: Long,
        durationMs: Long,
        released: Boolean
    ) {}

    private fun onChunkWritten(
        loadable: Loader.Loadable?,
        elapsedMs: Long,
        durationMs: Long,
        i: Int
    ) {}

    private fun onChunkRead(
        loadable: Loader.Loadable?,
        elapsedMs: Long,
        durationMs: Long,
        i: Int
    ) {}

    /**
     * Runs the stored block against a wrapper that carries the caller's coroutine context. The
     * `finally` releases the wrapper even when the block throws or is cancelled.
     */
    override suspend fun invokeSuspending(collector: ValueCollector) {
        val safeCollector = SafeValueCollector(collector, coroutineContext)
        try {
            (target as suspend ValueCollector.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Forwards a wakeup to the renderer's listener, and does nothing while no listener is set.
     */
    override fun releaseResources() {
        val wakeupListener = (target as VideoRenderer).wakeupListener
        if (wakeupListener != null) {
            wakeupListener.onWakeup()
        }
    }

    /**
     * Records a preparation error on the period, keeping `e` as the cause when one is given.
     */
    fun setError(
        message: String?,
        e: IOException?
    ) {
        (target as RtspPeriod).preparationError = if (e == null) IOException(message) else IOException(message, e)
    }

    override fun onLoadCanceled(
        loadable: Loader.Loadable,
        elapsedMs: Long,
        durationMs: Long,
        released: Boolean
    ) {}

    /**
     * With type 5 the chosen screen is applied straight to the multi-screen activity. Otherwise
     * the choice is stored with `apply()`, which writes asynchronously, the label is swapped for a
     * progress bar, and `DelayedRunnable` code 17 runs 500 ms later. The no-argument `Handler()`
     * binds to the calling thread's looper, so this must run on a looper thread such as the UI
     * thread.
     */
    fun onScreenSelected(screen: Int) {
        when (type) {
            5 -> {
                val activity = target as MultipleScreenActivity
                activity.applyLayout(screen)
            }

            else -> {
                val activity = target as SettingMultiScreenActivity
                activity.settings.editor.apply {
                    putInt("screen_data", screen)
                    apply()
                }
                activity.findViewById<View>(R.id.tv_select)!!.visibility = View.GONE
                activity.findViewById<View>(R.id.pb_select)!!.visibility = View.VISIBLE
                Handler().postDelayed(DelayedRunnable(this@MultiPurposeHandler, 17), 500)
            }
        }
    }

    /**
     * Passes the context, which may be null, to the stored function and returns whatever it
     * returns.
     */
    override fun invokeWith(context: CoroutineContext?): Any? {
        return (target as (CoroutineContext?) -> Any?).invoke(context)
    }

    /**
     * Returns true only when the behaviour allows dismissing this view. For example, a 300 px view
     * in a left-to-right layout with direction 1 is shifted by -300 and made transparent.
     */
    override fun canSwipe(view: View): Boolean {
        val swipeDismissBehavior = this.target as SwipeDismissBehavior<View>
        // With direction 0 in right-to-left layout, or 1 in left-to-right, the view
        // moves left by its width; otherwise it moves right. Alpha 0 then hides it.
        return if (swipeDismissBehavior.canSwipeDismissView(view)) {
            val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction = swipeDismissBehavior.swipeDirection
            view.offsetLeftAndRight(if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width)
            view.alpha = 0.0f
            true
        } else false
    }

    override fun onVideoSizeChanged(videoSize: VideoSize?) {}

    /**
     * Reports the first rendered frame only while a display surface is attached, and marks that
     * the frame has been rendered since the last reset.
     */
    override fun onSurfaceReady() {
        val renderer = this.target as VideoRenderer
        val surface = renderer.displaySurface
        if (surface != null) {
            renderer.eventDispatcher.renderedFirstFrame(surface)
            renderer.renderedFirstFrameAfterReset = true
        }
    }

    /**
     * For type 19 the result is never a retry, except for port-binding failures after preparation.
     * Before preparation the error is stored as the preparation error; after it, other errors
     * become the period's playback exception, tagged with the track URI. Any other type reports
     * the error to the clock-sync source.
     */
    override fun onLoadError(
        loadable: Loader.Loadable,
        elapsedMs: Long,
        durationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        return when (type) {
            19 -> {
                val rtpLoadable = loadable as RtpLoadable
                val period = this.target as RtspPeriod
                if (!period.prepared) {
                    period.preparationError = error
                } else if (error.cause is BindException) {
                    // Post-increment compares the old count: counts 0, 1 and 2 return RETRY. The
                    // fourth bind failure sees 3 < 3, which is false, and falls through to
                    // DONT_RETRY.
                    if (period.portBindingRetryCount++ < 3) {
                        return Loader.RETRY
                    }
                } else {
                    period.playbackException = StreamPlaybackException(rtpLoadable.mediaTrack.uri.toString(), error)
                }
                Loader.DONT_RETRY
            }
            else -> {
                (this.target as ClockSyncCallback).source.onSyncError(error)
                Loader.DONT_RETRY
            }
        }
    }

    /**
     * Extends the view's left edge outward by the inset and the left margin. For example, left
     * 100, inset 8 and margin 16 give 76.
     */
    override fun getViewLeftBound(view: View): Int {
        val marginLayoutParams = view.layoutParams as ChildLayoutParams
        return view.left - marginLayoutParams.insets.left - marginLayoutParams.leftMargin
    }

    /**
     * The layout manager's width minus its right padding.
     */
    override fun getMaxScrollOffset(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        return layoutManager.width - layoutManager.getPaddingRight()
    }

    override fun getChildAt(i: Int): View? {
        return (target as RecyclerView.LayoutManager).getChildAt(i)
    }

    /**
     * Applies a PLAY response's per-track timings to the period in three passes, then settles any
     * pending seek. `requireNonNull` throws if a timing URI has no path.
     */
    fun onTracksSelected(
        startPositionUs: Long,
        trackTimings: ImmutableList<*>
    ) {
        val period = target as RtspPeriod
        val paths = ArrayList<String>(trackTimings.size)
        for (index in 0 until trackTimings.size) {
            val path = (trackTimings.get(index) as TrackTiming).uri.path
            Objects.requireNonNull(path)
            paths.add(path as String)
        }
        // Any selected load whose track path is missing from the response makes the source
        // non-seekable. It also resets all seek positions to unset, which ends any pending seek.
        for (index in 0 until period.selectedLoadInfos.size) {
            if (!paths.contains((period.selectedLoadInfos.get(index) as LoadInfo).loadable.mediaTrack.uri.path)) {
                val source = period.listener.source as RtspSource
                source.isSeekable = false
                source.notifySourceInfoRefreshed()
                if (period.isSeekPending()) {
                    period.notifyDiscontinuity = true
                    period.pendingSeekPositionUs = C.TIME_UNSET
                    period.requestedSeekPositionUs = C.TIME_UNSET
                    period.pendingSeekPositionUsForTcpRetry = C.TIME_UNSET
                }
            }
        }
        for (index in 0 until trackTimings.size) {
            val timing = trackTimings.get(index) as TrackTiming
            val uri = timing.uri
            val wrappers = period.loaderWrappers
            // Find the loadable of the track with this uri
            var loadable: RtpLoadable? = null
            // Only loaders that are not canceled are matched, and the first one with an equal URI
            // wins.
            for (wrapperIndex in 0 until wrappers.size) {
                val wrapper = wrappers.get(wrapperIndex) as LoaderWrapper
                if (!wrapper.canceled) {
                    val loadInfo = wrapper.loadInfo
                    if (loadInfo.loadable.mediaTrack.uri == uri) {
                        loadable = loadInfo.loadable
                        break
                    }
                }
            }
            if (loadable != null) {
                val rtpTimestamp = timing.rtpTimestamp
                // An unset timestamp leaves the extractor's first timestamp alone. The sequence
                // number below is always offered. Both are taken only if the extractor has not yet
                // read its first packet.
                if (rtpTimestamp != C.TIME_UNSET) {
                    val timestampExtractor = loadable.extractor
                    Objects.requireNonNull(timestampExtractor)
                    if (!timestampExtractor.firstPacketRead) {
                        loadable.extractor.firstTimestamp = rtpTimestamp
                    }
                }
                val sequenceNumber = timing.sequenceNumber
                val sequenceExtractor = loadable.extractor
                Objects.requireNonNull(sequenceExtractor)
                if (!sequenceExtractor.firstPacketRead) {
                    loadable.extractor.firstSequenceNumber = sequenceNumber
                }
                // When the pending seek is the requested one, each loadable learns the start
                // position and the RTP timestamp it resumes from.
                if (period.isSeekPending() && period.pendingSeekPositionUs == period.requestedSeekPositionUs) {
                    val nextTimestamp = timing.rtpTimestamp
                    loadable.pendingSeekPositionUs = startPositionUs
                    loadable.nextRtpTimestamp = nextTimestamp
                }
            }
        }
        // If the server answered the latest requested seek, both positions are cleared. Otherwise
        // a newer seek arrived meanwhile and is issued now. With no seek pending, a position saved
        // for the TCP retry is replayed once the period uses RTP over TCP.
        if (period.isSeekPending()) {
            val pendingPosition = period.pendingSeekPositionUs
            val requestedPosition = period.requestedSeekPositionUs
            if (pendingPosition == requestedPosition) {
                period.pendingSeekPositionUs = C.TIME_UNSET
                period.requestedSeekPositionUs = C.TIME_UNSET
                return
            }
            period.pendingSeekPositionUs = C.TIME_UNSET
            period.seekToUs(requestedPosition)
        } else {
            val tcpRetryPosition = period.pendingSeekPositionUsForTcpRetry
            if (tcpRetryPosition != C.TIME_UNSET && period.isUsingRtpTcp) {
                period.seekToUs(tcpRetryPosition)
                period.pendingSeekPositionUsForTcpRetry = C.TIME_UNSET
            }
        }
    }

    /**
     * Defers the work to the period's own handler through `PeriodRunnable` code 1 instead of
     * running it on the calling thread.
     */
    override fun onTimelineChanged() {
        val period = this.target as RtspPeriod
        period.handler.post(PeriodRunnable(period, 1))
    }

    override fun onLoadStarted(
        loadable: Loader.Loadable,
        elapsedMs: Long,
        durationMs: Long,
        retryCount: Int
    ) {}

    /**
     * Counts one dropped buffer with zero skipped, and only while a display surface is still set.
     */
    override fun onSurfaceDestroyed() {
        val renderer = this.target as VideoRenderer
        if (renderer.displaySurface != null) {
            renderer.updateDroppedBufferCounters(0, 1)
        }
    }

    /**
     * For type 19 a nonzero buffered position means data arrived. The loader wrapping this exact
     * loadable, compared by identity, is canceled and the RTSP client state is set to 1. With no
     * data and UDP in use, the period retries with RTP over TCP. Other types finish clock sync, or
     * report an error if the network clock never initialized.
     */
    override fun onLoadCompleted(
        loadable: Loader.Loadable,
        elapsedMs: Long,
        durationMs: Long
    ) {
        when (type) {
            19 -> {
                val rtpLoadable = loadable as RtpLoadable
                val period = (this.target as RtspPeriod)
                val bufferedPosition = period.getBufferedPositionUs()
                val wrappers = period.loaderWrappers
                if (bufferedPosition != 0L) {
                    var i = 0
                    while (true) {
                        if (i >= wrappers.size) {
                            break
                        }
                        val wrapper = wrappers[i] as LoaderWrapper
                        if (wrapper.loadInfo.loadable === rtpLoadable) {
                            wrapper.cancelLoad()
                            break
                        }
                        i++
                    }
                    period.rtspClient.state = 1
                    return
                }
                if (!period.isUsingRtpTcp) {
                    RtspPeriod.retryWithRtpTcp(period)
                }
            }

            else -> {
                val callback = target as ClockSyncCallback
                // The flag is read under the clock's lock so that a concurrent initialization is
                // seen consistently.
                val initialized = synchronized(NetworkClock.lock) { NetworkClock.initialized }
                if (!initialized) {
                    callback.source.onSyncError(IOException(ConcurrentModificationException()))
                } else {
                    callback.onSynced()
                }
            }
        }
    }

    /**
     * Mirrors `getViewLeftBound` by adding the right inset and margin to the right edge.
     */
    override fun getViewRightBound(view: View): Int {
        val marginLayoutParams = view.layoutParams as ChildLayoutParams
        return view.right + marginLayoutParams.insets.right + marginLayoutParams.rightMargin
    }

    /**
     * Holds this handler's monitor during removal, so removals through this method are serialized
     * with each other.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        val set = target as LinkedHashSet<Route>
        set.remove(route)
    }

    /**
     * Type 21 shows the series loading bar and hides the empty view. Any other type shows the
     * sign-in progress dialog, which `onCodeResult` later dismisses.
     */
    override fun onStart() {
        when (type) {
            21 -> {
                val seriesActivity = this.target as SeriesActivity
                seriesActivity.progressBar.visibility = View.VISIBLE
                seriesActivity.emptyContainer.visibility = View.GONE
            }

            else -> (this.target as SignInCodeActivity).progressDialog.show()
        }
    }

    /**
     * Both rates are divided by one million. For example, 25,000,000 down and 5,000,000 up give
     * 25.0 and 5.0 with a mean of 15.0, passed as a float. The UI is updated on the main thread,
     * but the download value is stored on the calling thread.
     */
    fun onSpeedUpdated(report: SpeedReport) {
        val downloadSpeed = report.downloadRate.toDouble() / 1000000.0
        val uploadSpeed = report.uploadRate.toDouble() / 1000000.0
        val activity = target as NetworkSpeedActivity
        activity.downloadSpeed = downloadSpeed
        activity.runOnUiThread(SpeedUpdateRunnable(this, (((downloadSpeed + uploadSpeed) / 2.0).toFloat()), uploadSpeed, downloadSpeed, report))
    }

    /**
     * Copies the whole stream into the file through a 64 KiB buffer borrowed from the pool and
     * returned on every path. It returns true only after the copy and the close finish. An
     * `IOException` yields false; any other throwable is rethrown after cleanup. The input stream
     * itself is not closed here.
     */
    override fun writeStreamToFile(
        data: Any?,
        file: File,
        options: Options?
    ): Boolean {
        val inputStream = data as InputStream
        val byteArrayPool = target as ArrayPool
        val bufferClass = ByteArray::class.java
        var result = false
        val buffer = byteArrayPool.get(65536, bufferClass) as ByteArray
        var fileOutputStream: OutputStream? = null
        var success = false
        try {
            fileOutputStream = FileOutputStream(file)
            while (true) {
                val length = inputStream.read(buffer)
                if (length == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, length)
            }
            fileOutputStream.close()
            success = true
            try {
                fileOutputStream.close()
            } catch (e: IOException) {
            }
            byteArrayPool.put(buffer)
            result = success
        } catch (e: IOException) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: IOException) {
                }
            }
            byteArrayPool.put(buffer)
        } catch (th: Throwable) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: IOException) {
                }
            }
            byteArrayPool.put(buffer)
            throw th
        }
        return result
    }

    override fun getItemCount(): Int {
        return (this.target as RecyclerView.LayoutManager).getPaddingLeft()
    }

    /**
     * A UDP-unsupported error while still on UDP switches the period to RTP over TCP instead of
     * being recorded. Any other error, including null, replaces the stored playback exception.
     */
    fun setPlaybackError(error: StreamPlaybackException?) {
        val period = this.target as RtspPeriod
        if (error is UdpUnsupportedException && !period.isUsingRtpTcp) {
            RtspPeriod.retryWithRtpTcp(period)
            return
        }
        period.playbackException = error
    }

    /**
     * Both branches ignore results once their activity is finishing. For type 21, status "1" with
     * items appends them, rebuilds the adapter over the whole list, sets the paging controls and
     * shows the grid. Any other outcome shows the empty state. For sign-in, status "1" with an
     * empty list means the code was rejected. Otherwise the first device's URL and credentials
     * start the login task if the network is up. A null list with status "1" throws.
     */
    override fun onCodeResult(status: String, list: ArrayList<Any?>?) {
        when (type) {
            21 -> {
                val seriesActivity = target as SeriesActivity
                if (!seriesActivity.isFinishing) {
                    seriesActivity.progressBar.visibility = View.GONE
                    if (status == "1" && list != null && !list.isEmpty()) {
                        seriesActivity.items.addAll(list)
                        seriesActivity.posterAdapter = PosterAdapter(seriesActivity, seriesActivity.items, SeriesItemListener(seriesActivity))
                        seriesActivity.posterAdapter.setSpanCount(seriesActivity.resources.getInteger(R.integer.poster_columns))
                        seriesActivity.contentRecycler.adapter = seriesActivity.posterAdapter
                        seriesActivity.requestFocusOnList()
                        if (seriesActivity.bottomNav != null) {
                            seriesActivity.bottomNav.visibility = View.VISIBLE
                            if (seriesActivity.pageInfoView != null) {
                                seriesActivity.pageInfoView.text =
                                    seriesActivity.getString(R.string.page_label, java.lang.Integer.valueOf(seriesActivity.page))
                            }
                            if (seriesActivity.prevPageView != null) {
                                seriesActivity.prevPageView.visibility = if (seriesActivity.page > 1) View.VISIBLE else View.INVISIBLE
                            }
                        }
                        if (seriesActivity.emptyContainer != null) {
                            seriesActivity.emptyContainer.visibility = View.GONE
                        }
                        seriesActivity.contentRecycler.visibility = View.VISIBLE
                    } else {
                        SeriesActivity.updateEmptyState(seriesActivity)
                        if (seriesActivity.page > 1) {
                            Toast.makeText(seriesActivity, "fin", Toast.LENGTH_SHORT).show()
                            // A page past the end steps back one page and reloads it, so page 1 is
                            // never left behind this way.
                            seriesActivity.page--
                            seriesActivity.reloadItems()
                        }
                    }
                }
            }
            else -> {
                val signInCodeActivity = target as SignInCodeActivity
                if (!signInCodeActivity.isFinishing) {
                    signInCodeActivity.progressDialog.dismiss()
                    if (status == "1") {
                        if (list!!.isEmpty()) {
                            Toasty.makeText(signInCodeActivity, signInCodeActivity.getString(R.string.err_activation_code_incorrect), 0)
                        } else {
                            val deviceItem = list.get(0) as DeviceItem
                            if (!NetworkUtils.isConnected(signInCodeActivity)) {
                                Toast.makeText(signInCodeActivity, signInCodeActivity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show()
                            } else {
                                SeriesInfoTask(DeviceSignInCallback(signInCodeActivity, deviceItem, 19, false), deviceItem.url, Globals.buildLoginParams(deviceItem.userName, deviceItem.password)).execute()
                            }
                        }
                    } else {
                        Toasty.makeText(signInCodeActivity, signInCodeActivity.getString(R.string.err_server_not_connected), 0)
                    }
                }
            }
        }
    }

    /**
     * Returns a value from `min` to `max` inclusive. The uniform branch draws from [0, max - min +
     * 1). The Gaussian branch scales an absolute value in [0, 1), so results cluster near `min`.
     * For example, with min 5 and max 10 the bound is 6, and 0.5 gives 3, so the result is 8. Both
     * branches need the `Random` target.
     */
    fun randomIntBetween(min: Int, max: Int, gaussian: Boolean): Int {
        val boundRnd: Int
        if (gaussian) {
            // Gaussian distribution logic
            val rnd = Math.abs(nextGaussianInRange())
            boundRnd = (rnd * (max - min + 1)).toInt()
        } else {
            // Default logic
            val random = target as Random
            boundRnd = random.nextInt(max - min + 1) // max - min + 1 is bound for nextInt
        }
        return min + boundRnd
    }

    /**
     * Type 2 expects a `ComponentName` target and prints its short flattened form.
     */
    override fun toString(): String {
        return when (type) {
            2 -> "ProviderMetadata{ componentName=" + (this.target as ComponentName).flattenToShortString() + " }"
            else -> super.toString()
        }
    }

    /**
     * A standard normal draw divided by 3 falls inside (-1, 1) except beyond three standard
     * deviations, about 0.27% of draws. Those are redrawn, so the recursion rarely goes deep.
     */
    fun nextGaussianInRange(): Double {
        val gaussian = (this.target as Random).nextGaussian() / 3.0
        return if (gaussian > -1.0 && gaussian < 1.0) {
            gaussian
        } else {
            // Recursive call for re-calculation
            nextGaussianInRange()
        }
    }

    companion object {
        /**
         * The cache folder is created if absent. For example, 64 GB of total space gives 1.28 GB,
         * cut to the 52428800-byte ceiling. A 100 MB volume gives 2 MB, raised to the 5242880-byte
         * floor. If `StatFs` rejects the path, the floor is used.
         */
        private fun buildCache(context: Context): HttpClient {
            val directory = File(context.applicationContext.cacheDir, "picasso-cache")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // A fiftieth of the disk, kept between 5 MB and 50 MB
            val calculatedDiskCacheSize = try {
                val statFs = StatFs(directory.absolutePath)
                val blockCount = statFs.blockCountLong * statFs.blockSizeLong
                val dynamicMax = blockCount / 50L
                val clampedMax = Math.min(dynamicMax, 52428800L)
                Math.max(clampedMax, 5242880L)
            } catch (e: IllegalArgumentException) {
                5242880L
            }
            val builder = HttpClientBuilder()
            builder.cache = Cache(directory, calculatedDiskCacheSize)
            return HttpClient(builder)
        }

        /**
         * From API 30 the newer helper is used and also gets its `view` field set. Older releases
         * get the legacy helper.
         */
        private fun buildView(view: View): Any {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insetsHelper = WindowInsetsHelperApi30(view, 1)
                insetsHelper.view = view
                insetsHelper
            } else {
                WindowInsetsHelperLegacy(view, 1)
            }
        }
    }
}
