package unnamed

import android.view.View
import androidx.media3.common.VideoSize
import com.bumptech.glide.load.Options
import java.io.File
import kotlin.coroutines.CoroutineContext

/*
 * The callback types that MultiPurposeHandler implements, with the members it overrides.
 */

/** A flow whose collect runs a block on a collector. */
interface ValueFlow {
    suspend fun invokeSuspending(collector: ValueCollector)
}

/** Receives the values of a flow. */
fun interface ValueCollector {
    suspend fun emit(value: Any?)
}

/** Hands values on to the wrapped collector (collectContext is the collecting coroutine's) until released. */
class SafeValueCollector(private val collector: ValueCollector, @JvmField val collectContext: CoroutineContext) : ValueCollector {
    private var released = false

    override suspend fun emit(value: Any?) {
        // Once released, every emit throws IllegalStateException; nothing undoes the release.
        check(!released) { "Flow collector used after the flow completed" }
        collector.emit(value)
    }

    /**
     * Called when the flow completes; later emits through this collector fail.
     */
    fun releaseIntercepted() {
        released = true
    }
}

/** A function of a coroutine context. */
interface ContextFunction {
    fun invokeWith(context: CoroutineContext?): Any?
}

/** Hears a video output: frame size, surface ready and gone, and the renderer's release. */
interface VideoSinkListener {
    fun releaseResources()
    fun onVideoSizeChanged(videoSize: VideoSize?)
    fun onSurfaceReady()
    fun onSurfaceDestroyed()
}

/** Gives a layout's children and their horizontal bounds to a visibility check. */
interface BoundsCallback {
    fun getViewLeftBound(view: View): Int
    fun getViewRightBound(view: View): Int
    fun getMaxScrollOffset(): Int
    fun getChildAt(i: Int): View?
    fun getItemCount(): Int
}

/** Asked whether a view may be swiped away (and moves it out when it may). */
interface ViewCommand {
    fun canSwipe(view: View): Boolean
}

/** Told when a playback session's timeline changed. */
interface TracksListener {
    fun onTimelineChanged()
}

/** Writes a stream to a file; true when all of it was written. */
interface StreamEncoder {
    /**
     * false when the stream was not written in full.
     */
    fun writeStreamToFile(data: Any?, file: File, options: Options?): Boolean
}

/** The minimum time between two events (MultiPurposeHandler's default target). */
class IntervalTracker(@JvmField val intervalMs: Long)

/** The direction given to SwipeDismissBehavior.setSwipeDirection (the library has no getter). */
val com.google.android.material.behavior.SwipeDismissBehavior<*>.swipeDirection: Int
    get() = com.google.android.material.behavior.SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection")
        .apply { isAccessible = true }.getInt(this)
