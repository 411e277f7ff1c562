/*
 * Stand-in: internals of libraries that MultiPurposeHandler's library cases reach into and that no
 * served package offers (media3's RTSP period and loadables, which are not served; private state of
 * media3's video renderer and SNTP client; RecyclerView's decorated layout params; androidx.core's
 * insets helpers). Only the members those cases use, so that the project's code runs.
 */
package unnamed

import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import androidx.media3.common.C
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException

/** A video renderer's state that its sink listener touches. */
class VideoRenderer(@JvmField val eventDispatcher: VideoRendererEventListener.EventDispatcher) {
    @JvmField var wakeupListener: Renderer.WakeupListener? = null
    @JvmField var displaySurface: Surface? = null
    @JvmField var renderedFirstFrameAfterReset = false
    @JvmField var droppedInputBuffers = 0
    @JvmField var droppedDecoderBuffers = 0

    fun updateDroppedBufferCounters(droppedInputBufferCount: Int, droppedDecoderBufferCount: Int) {
        // This stub only adds to two counts; media3's video renderer also counts consecutive drops
        // and reports dropped frames past its limit.
        droppedInputBuffers += droppedInputBufferCount
        droppedDecoderBuffers += droppedDecoderBufferCount
    }
}

/** An RTSP media period: its tracks' loads, seeks and errors. */
class RtspPeriod(@JvmField val listener: Listener) {
    class Listener(@JvmField val source: Any?)
    class Client { @JvmField var state = 0 }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val rtspClient = Client()
    @JvmField val loaderWrappers = ArrayList<Any?>()
    @JvmField val selectedLoadInfos = ArrayList<Any?>()
    @JvmField var preparationError: IOException? = null
    @JvmField var playbackException: StreamPlaybackException? = null
    @JvmField var prepared = false
    @JvmField var portBindingRetryCount = 0
    @JvmField var notifyDiscontinuity = false
    @JvmField var isUsingRtpTcp = false
    @JvmField var pendingSeekPositionUs = C.TIME_UNSET
    @JvmField var requestedSeekPositionUs = C.TIME_UNSET
    @JvmField var pendingSeekPositionUsForTcpRetry = C.TIME_UNSET
    @JvmField var bufferedPositionUs = 0L

    fun isSeekPending() = pendingSeekPositionUs != C.TIME_UNSET

    fun getBufferedPositionUs() = bufferedPositionUs

    fun seekToUs(positionUs: Long) {
        requestedSeekPositionUs = positionUs
        pendingSeekPositionUs = positionUs
    }

    companion object {
        /** Starts the loads again over TCP. */
        @JvmStatic
        fun retryWithRtpTcp(period: RtspPeriod) {
            period.isUsingRtpTcp = true
            // This stub only cancels the loads; media3's period also restarts the RTSP session
            // over TCP.
            for (wrapper in period.loaderWrappers) (wrapper as LoaderWrapper).cancelLoad()
        }
    }
}

/** Runs a step of an RTSP period on its handler (kind 1: the timeline changed). */
class PeriodRunnable(@JvmField val period: RtspPeriod, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (period.listener.source as? RtspSource)?.notifySourceInfoRefreshed()
    }
}

/** The RTSP media source's timeline state. */
class RtspSource {
    @JvmField var isSeekable = true
    @JvmField var refreshCount = 0

    fun notifySourceInfoRefreshed() {
        refreshCount++
    }
}

/** A track of an RTSP session. */
class MediaTrack(@JvmField val uri: Uri)

/** Reads RTP packets of a track. */
class RtpExtractor {
    @JvmField var firstPacketRead = false
    @JvmField var firstTimestamp = C.TIME_UNSET
    @JvmField var firstSequenceNumber = -1
}

/** The load of one RTP track. */
class RtpLoadable(@JvmField val mediaTrack: MediaTrack) : Loader.Loadable {
    @JvmField val extractor = RtpExtractor()
    @JvmField var pendingSeekPositionUs = C.TIME_UNSET
    @JvmField var nextRtpTimestamp = C.TIME_UNSET
    @Volatile private var canceled = false

    override fun cancelLoad() {
        canceled = true
    }

    /**
     * Does nothing in this stub, unlike media3's RTP loadable, which reads packets until it is
     * canceled.
     */
    override fun load() {}
}

class LoadInfo(@JvmField val loadable: RtpLoadable)

class LoaderWrapper(@JvmField val loadInfo: LoadInfo) {
    @JvmField var canceled = false

    fun cancelLoad() {
        canceled = true
        loadInfo.loadable.cancelLoad()
    }
}

/** The RTP-Info of a track in a PLAY response. */
class TrackTiming(@JvmField val uri: Uri, @JvmField val rtpTimestamp: Long, @JvmField val sequenceNumber: Int)

open class StreamPlaybackException(message: String?, cause: Throwable?) : IOException(message, cause)

class UdpUnsupportedException(message: String?) : StreamPlaybackException(message, null)

/** An SNTP sync in progress: its source hears the outcome. */
class ClockSyncCallback(@JvmField val source: Source) {
    interface Source {
        fun onSyncError(e: IOException)
        fun onSynced()
    }

    fun onSynced() = source.onSynced()
}

/** The SNTP client's shared state. */
object NetworkClock {
    @JvmField val lock = Any()
    @JvmField var initialized = false
}

/** RecyclerView layout params with the item decorations' insets. */
class ChildLayoutParams(width: Int, height: Int) : RecyclerView.LayoutParams(width, height) {
    @JvmField val insets = Rect()
}

/** androidx.core's window insets helpers (API 30+, and older). */
class WindowInsetsHelperApi30(@JvmField var view: View?, @JvmField val kind: Int)

class WindowInsetsHelperLegacy(@JvmField val view: View, @JvmField val kind: Int)
