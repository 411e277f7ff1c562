/*
 * Implements many unrelated callback interfaces in one class, whose behavior is chosen by the
 * integer kind fixed at construction. The methods that switch on kind throw for 3, build a daemon
 * thread pool for 11 and return fixed names for 7, 11 and 17; the other methods ignore kind.
 * Beside them sit static helpers that keep no state: a binary search for dot-joined labels in a
 * newline-separated byte list, length-prefixed encoding of HTTP protocol names, emoji-aware
 * deletion around the cursor, byte-wise line reading, and a matching pair of timeout format and
 * parse methods that use one-letter unit suffixes. The only shared state is kind, and
 * shutdownExecutor expects an ExecutorService such as the pool createExecutor builds.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Protocol;
import okio.Buffer;
import okio.ByteString;
import okio.Path;

import lantevik.streambox.activity.LauncherActivity;

public final class TaskDispatcher implements
        EventListener, CodecListSource, Consumer, ResourceFactory, TimeoutMarshaller, ItemPredicate,
        LaunchCallback, PlatformResolver, ListClearer, DrawableEncoder, HandlerFactory
{

    /**
     * Kind 3 makes onEvent, createHandler and shutdown throw, and 11 makes createExecutor build a
     * thread pool. Kinds 7, 11 and 17 give toString fixed names; the two later constructors set 16
     * and 15, which take every default path.
     */
    private final int kind;

    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    private final void clearState() {
    }

    private final void handleEvent(SeekInfo event) {
    }

    @Override
    public final void run() {
    }

    // Binary search over the newline-separated sorted entries for the given labels
    public static final String searchLine(ByteString list, ByteString[] options, int fromIndex) {
        // The labels from options[fromIndex] onward are compared as if joined by '.' (byte 46),
        // and each probe compares them byte by byte against one whole line. The list must be
        // sorted by unsigned bytes and every entry, including the last, must end with '\n' (byte
        // 10), because the scan for a line's end only stops at a newline.
        int mid;
        int start = 0;
        int end = list.size();

        // [start, end) is the byte range still searched; start always moves to a line's first byte
        // and end to the newline before the probed line, so each round drops at least that line.
        while (start < end) {
            mid = (end + start) / 2;
            // Step back from the midpoint to the newline ending the previous line, or to -1 inside
            // the first line, so lineStart is always the first byte of a line.
            while (mid > -1 && list.getByte(mid) != 10) {
                mid--;
            }

            int lineStart = mid + 1;
            // The end scan starts one byte past lineStart, so a line is taken to hold at least one
            // byte.
            int lineEnd = lineStart + 1;
            while (list.getByte(lineEnd) != 10) {
                lineEnd++;
            }

            int lineLen = lineEnd - lineStart;

            int optionIndex = fromIndex;
            int segStart = 0;

            // useDot puts a '.' between two labels; segStart is set to -1 when a label ends, so
            // the increment after the dot leaves it at 0 for the next label's first byte.
            boolean useDot = false;
            int matched = 0;
            int result;

            // Example with options ["b","c"] and line "b.c": 'b' matches and ends label 0, then
            // '.' matches the dot, then 'c' matches and matched reaches 3, the line length, so
            // result stays 0.
            while (true) {
                int expected;
                if (useDot) {
                    expected = 46;
                    useDot = false;
                } else {
                    byte b = options[optionIndex].getByte(segStart);
                    expected = b & 0xFF;
                }

                byte lineByte = list.getByte(lineStart + matched);

                int lineChar = lineByte & 0xFF;
                result = expected - lineChar;

                if (result != 0) break;

                matched++;
                segStart++;

                // Running out of line bytes stops the comparison and leaves the length tie-break
                // below to decide.
                if (matched == lineLen) break;

                if (options[optionIndex].size() == segStart) {
                    // After the last label is used up nothing more is compared, so a line that
                    // goes on, such as "b.c" against ["b"], is settled by the length tie-break.
                    if (optionIndex == options.length - 1) break;

                    optionIndex++;
                    segStart = -1;
                    useDot = true;
                }
            }

            // A negative result means the joined labels sort before this line at the first
            // differing byte, so the search moves to the earlier half.
            if (result < 0) {
                end = mid;
            } else if (result > 0) {
                start = lineEnd + 1;
            } else {
                // When every compared byte is equal, the side with bytes left over sorts later;
                // remainingOptions adds up the label bytes not yet compared and is weighed against
                // the line bytes left, e.g. ["b"] against "b.c" gives 0 < 2, so the search moves
                // earlier.
                int remainingText = lineLen - matched;
                int remainingOptions = options[optionIndex].size() - segStart;

                optionIndex++;

                int optionLength = options.length;
                while (optionIndex < optionLength) {
                    remainingOptions += options[optionIndex].size();
                    optionIndex++;
                }

                if (remainingOptions < remainingText) {
                    end = mid;
                } else if (remainingOptions > remainingText) {
                    start = lineEnd + 1;
                } else {
                    // Only an exact full-length match returns; the line, without its newline, is
                    // decoded as UTF-8.
                    return list.substring(lineStart, lineLen + lineStart).string(StandardCharsets.UTF_8);
                }
            }
        }

        return null;
    }

    /**
     * A path counts as a resource unless its last segment ends in .class, compared ignoring case:
     * "a/B.CLASS" gives false and "a/b.txt" gives true.
     */
    public static final boolean isResourceFile(Path name) {
        // Path.name() is the last segment after either separator, or the whole path after a volume.
        return !StringsKt.endsWith(name.name(), ".class", true);
    }

    /**
     * Ignores the capabilities and returns true only for exactly "secure-playback" with
     * "video/avc"; any other pair, null included, gives false.
     */
    @Override public final boolean isSecurePlaybackSupported(String mimeType, String codecName, MediaCodecInfo.CodecCapabilities capabilities) {
        return "secure-playback".equals(mimeType) && "video/avc".equals(codecName);
    }

    /**
     * No feature is ever reported as required, whatever the arguments.
     */
    @Override public final boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    /**
     * Valid indexes run from 0 to below getCodecCount(), which reads the same platform codec list.
     */
    @Override public final MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    /**
     * Clamps the requested size to 4096..1048576 bytes: 100 gives 4096, 8192 stays 8192 and
     * 2000000 gives 1048576.
     */
    public static LimitedSource createBuffer(int size) {
        int bufferSize = Math.min(1048576, Math.max(4096, size));
        return new LimitedSource(new Buffer(), bufferSize);
    }

    /**
     * A null list throws at once, and every element must be a Protocol or the cast fails.
     */
    public static ArrayList toProtocolNames(List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        ArrayList<Protocol> supported = new ArrayList<>();

        // HTTP/1.0 is dropped; the other protocols keep their input order, duplicates included.
        for (Object protocol : protocols) {
            if ((Protocol) protocol != Protocol.HTTP_1_0) {
                supported.add((Protocol) protocol);
            }
        }

        // Protocol.toString() gives the protocol's wire name, such as "http/1.1" or "h2".
        ArrayList names = new ArrayList(supported.size());
        for (Protocol protocol : supported) {
            names.add(protocol.toString());
        }

        return names;
    }

    /**
     * Writes each name as one length byte followed by its UTF-8 bytes, so [HTTP_1_1, HTTP_2]
     * becomes 8, "http/1.1", 2, "h2"; an empty list gives an empty array.
     */
    public static byte[] encodeProtocols(List protocols) throws EOFException {
        Intrinsics.checkNotNullParameter(protocols, "protocols");

        Buffer buffer = new Buffer();
        List names = toProtocolNames(protocols);

        for (Object name : names) {
            String protocolName = (String) name;
            // writeByte keeps only the low 8 bits of the length, so each name is expected to be
            // shorter than 256 characters.
            buffer.writeByte(protocolName.length());
            buffer.writeUtf8(protocolName);
        }

        // Reading exactly buffer.size() bytes drains the whole buffer into the returned array.
        return buffer.readByteArray(buffer.size());
    }

    /**
     * Deletes whole EmojiSpans that overlap the range around the cursor, first widening that range
     * to cover each span in full. It returns true only when something was deleted, and false when
     * no span overlaps or no valid boundary is found.
     */
    public static boolean deleteSpanText(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean codePoints) {

        // Validate inputs
        if (editable == null || beforeLength < 0 || afterLength < 0) return false;

        // Get the selection start and end from the editable
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);

        // Only a collapsed cursor is handled; a missing selection (-1) or a selected range returns
        // false without editing.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false;

        int newSelectionStart;
        int newSelectionEnd;

        // In code-point mode a surrogate pair counts as one unit, and a range that would split a
        // pair is rejected.
        if (codePoints) {
            // Find the code point boundaries before the selection
            int countBefore = Math.max(beforeLength, 0);
            int length = editable.length();

            if (selectionStart < 0 || length < selectionStart || countBefore < 0) {
                newSelectionStart = -1;
            } else {
                int start = selectionStart;
                int count = countBefore;
                // surrogate is true after a low surrogate has been passed, so the next char back
                // must be its high surrogate. Example: "a😀" with the cursor at 3 and beforeLength
                // 1 passes the low half at 2, then the high half at 1, giving a start of 1.
                boolean surrogate = false;

                // Search backwards for boundary
                while (count != 0) {
                    // Reaching the start of the text with count left is allowed and gives 0;
                    // asking for more than exists just stops there.
                    if (--start < 0) {
                        // If at the beginning but could be splitting pairs, return -1; else 0
                        start = surrogate ? -1 : 0;
                        break;
                    }

                    char c = editable.charAt(start);

                    if (!surrogate) {
                        if (Character.isSurrogate(c)) {
                            if (Character.isHighSurrogate(c)) {
                                start = -1;
                                break;
                            }
                            surrogate = true;
                        }
                        else {
                            count--;
                        }
                    }
                    else {
                        // A low surrogate not preceded by a high surrogate makes the range invalid
                        if (!Character.isHighSurrogate(c)) {
                            start = -1;
                            break;
                        }
                        count--;
                        surrogate = false;
                    }
                }

                newSelectionStart = start;
            }

            // Find the code point boundaries after the selection
            int countAfter = Math.max(afterLength, 0);
            int textLength = editable.length();
            // surrogatePair is true after a high surrogate, so the next char must be its low half.
            // Example: "😀b" with the cursor at 0 and afterLength 1 passes chars 0 and 1 and ends
            // at 2.
            boolean surrogatePair = false;

            if (selectionEnd < 0 || textLength < selectionEnd || countAfter < 0) {
                newSelectionEnd = -1;
            } else {
                int end = selectionEnd;
                int count = countAfter;

                while (count != 0) {
                    // Reaching the end of the text with count left keeps end at the text length,
                    // unless a high surrogate is still waiting for its low half.
                    if (end >= textLength) {
                        if (surrogatePair) {
                            end = -1;
                        }
                        break;
                    }

                    char c = editable.charAt(end);

                    if (!surrogatePair) {
                        if (Character.isSurrogate(c)) {
                            if (Character.isLowSurrogate(c)) {
                                end = -1;
                                break;
                            }
                            surrogatePair = true;
                        }
                        else {
                            count--;
                        }

                    }
                    else {
                        if (Character.isLowSurrogate(c)) {
                            count--;
                            surrogatePair = false;
                        }
                        else {
                            end = -1;
                            break;
                        }
                    }

                    // end moves past every char it examines, so it finishes one past the last
                    // counted code point.
                    end++;
                }

                newSelectionEnd = end;
            }

            // If either boundary is not found, return false
            if (newSelectionStart == -1 || newSelectionEnd == -1) return false;
        }
        else {
            // Simple character count
            newSelectionStart = Math.max(selectionStart - beforeLength, 0);
            // Both ends are clamped to the text, so lengths larger than the text just reach its
            // edges.
            newSelectionEnd = Math.min(selectionEnd + afterLength, editable.length());
        }

        // Find all spans in the range
        EmojiSpan[] spans = editable.getSpans(newSelectionStart, newSelectionEnd, EmojiSpan.class);

        // Without an overlapping EmojiSpan, nothing is deleted.
        if (spans == null || spans.length <= 0) return false;

        // Find the earliest start and the latest end among all spans
        int spanStart = newSelectionStart;
        int spanEnd = newSelectionEnd;

        // Widening to every overlapping span deletes each emoji whole even when the counted range
        // touches only part of it; a range of 3..4 with a span at 2..6 deletes 2..6.
        for (EmojiSpan span : spans) {
            int s = editable.getSpanStart(span);
            int e = editable.getSpanEnd(span);
            spanStart = Math.min(s, spanStart);
            spanEnd = Math.max(e, spanEnd);
        }

        // Clamp the new boundaries to the valid range
        int safeStart = Math.max(spanStart, 0);
        int safeEnd = Math.min(spanEnd, editable.length());
        // Begin a batch edit and delete the found range
        connection.beginBatchEdit();
        editable.delete(safeStart, safeEnd);
        connection.endBatchEdit();

        return true;
    }

    /**
     * Only kind 3 reacts, by throwing UnsupportedOperationException; every other kind ignores the
     * event.
     */
    @Override
    public final void onEvent(SeekInfo v) {
        switch (kind) {
            case 3 -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    /**
     * Each byte is taken as one char with no charset decoding (bytes become U+0000..U+00FF).
     * Reading stops after '\n' and every '\r' is dropped, so "ab\r\ncd" yields "ab" and then "cd".
     * Returns null for a null stream, for a stream already at its end, or when a SocketException
     * occurs (the partial line is lost); other IOExceptions propagate.
     */
    public static String readLine(InputStream inputStream) throws IOException {
        try {
            StringBuilder line = new StringBuilder();
            boolean terminatedReading = false;
            int charsRead = 0;
            if (inputStream != null) {
                int read;

                while (!terminatedReading) {
                    read = inputStream.read();

                    if (0 > read) break; // -1 at end of stream
                    charsRead++;

                    char ch = (char) read;
                    if ('\n' == ch) terminatedReading = true;
                    else if ('\r' != ch) line.append(ch);
                }
            }

            // charsRead tells a lone "\n", which returns "", apart from end of stream, which
            // returns null.
            if (charsRead != 0) return line.toString();
        } catch (SocketException ignore) {}
        return null;
    }

    @Override
    public void onStart() {
    }

    /**
     * Kind 3 throws; every other kind returns a new DiscardingTrackSink and ignores the sample
     * rate and mode.
     */
    @Override
    public TrackSink createHandler(int sampleRate, int mode) {
        switch (kind) {
            case 3 -> throw new UnsupportedOperationException();
            default -> {
                return new DiscardingTrackSink();
            }
        }
    }

    /**
     * Like onEvent, this throws only for kind 3 and does nothing otherwise.
     */
    @Override
    public void shutdown() {
        switch (kind) {
            case 3 -> throw new UnsupportedOperationException();
        }
    }

    /**
     * Sends the received throwable to RxJava's global error handler, wrapped in
     * OnErrorNotImplementedException; an argument that is not a Throwable fails the cast.
     */
    @Override
    public final void accept(Object arg) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) arg));
    }

    /**
     * The casts and getClass() only check the argument and throw on the wrong type or on null.
     */
    @Override
    public final int getPlatformType(Object arg) {
        ((ApplicationTarget) ((RuntimeTarget) arg)).getClass();
        ClassLoader classLoader = ApplicationTarget.class.getClassLoader();
        try {
            // Loads android.app.Application without initializing it; success returns 8, and a
            // lookup failure falls through to return 3.
            Class.forName("android.app.Application", false, classLoader);
            return 8;
        } catch (Exception e) {}
        return 3;
    }

    @Override
    public final int getWeight(Options arg) {
        return 1;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    /**
     * Kind 11 builds an unbounded cached pool of daemon threads, so the pool does not keep the JVM
     * running; every other kind returns a new DefaultResource.
     */
    @Override
    public final Object createExecutor() {
        switch (kind) {
            case 11:
                // Guava numbers the threads from 0, giving names grpc-default-executor-0, -1 and
                // so on.
                return Executors.newCachedThreadPool(new ThreadFactoryBuilder().setDaemon(true).setNameFormat("grpc-default-executor-%d").build());
            default:
                return new DefaultResource();
        }
    }

    /**
     * The argument must be a mutable List; it is emptied in place.
     */
    @Override
    public void clearList(Object list) {
        ((List) list).clear();
    }

    /**
     * Picks the finest unit that keeps the number below 100,000,000, at most 8 digits, and
     * truncates when converting. So 99,999,999 gives "99999999n", 1,500,000,000 gives "1500000u",
     * and anything from 6×10^18 up is given in hours. A null argument fails when unboxed, and any
     * type other than Long fails the cast.
     */
    @Override
    public String formatTimeout(Object timeoutNanos) {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        long timeVal = ((Long) timeoutNanos).longValue();

        if (timeVal < 0) {
            throw new IllegalArgumentException("Timeout too small");
        }

        // Each next threshold is 100,000,000 of the next larger unit: 10^8 ns, then 10^11 ns (10^8
        // µs), then 10^14 ns, then 10^17 ns.
        if (timeVal < 100000000L) {
            return timeVal + "n";
        }

        if (timeVal < 100000000000L) {
            long microValue = timeUnit.toMicros(timeVal);
            return microValue + "u";
        }

        if (timeVal < 100000000000000L) {
            long milliValue = timeUnit.toMillis(timeVal);
            return milliValue + "m";
        }

        if (timeVal < 100000000000000000L) {
            long secondValue = timeUnit.toSeconds(timeVal);
            return secondValue + "S";
        }

        // 6×10^18 ns is 10^8 minutes; larger values up to Long.MAX_VALUE fit in hours.
        if (timeVal < 6000000000000000000L) {
            long minuteValue = timeUnit.toMinutes(timeVal);
            return minuteValue + "M";
        }

        long hourValue = timeUnit.toHours(timeVal);
        return hourValue + "H";
    }

    @Override
    public boolean checkValid(Object target) {
        ((RuntimeTarget) target).getClass();
        return true;
    }

    @Override
    public boolean encodeGif(Object drawable, File output, Options options) {
        GifDrawable gifDrawable = (GifDrawable) ((Resource) drawable).get();

        try {
            ByteBuffer buffer = gifDrawable.getBuffer();
            ByteBufferUtil.toFile(buffer, output);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }

            return false;
        }
    }

    /**
     * Reverses formatTimeout: the last char is the unit and the rest is the number, so "1500000u"
     * gives 1,500,000,000 ns.
     */
    @Override
    public final Object parseTimeout(String s) {
        TimeUnit unit;
        Preconditions.checkArgument(s.length() > 0, "empty timeout");
        // At most 9 chars means at most 8 digits plus the unit letter, which matches what
        // formatTimeout produces.
        Preconditions.checkArgument(s.length() <= 9, "bad timeout format");
        // A string that is only a unit letter, such as "S", leaves an empty number, which
        // parseLong rejects with NumberFormatException.
        long value = Long.parseLong(s.substring(0, s.length() - 1));
        char unitChar = s.charAt(s.length() - 1);

        switch (unitChar) {
            case 'H':
                unit = TimeUnit.HOURS;
                break;
            case 'M':
                unit = TimeUnit.MINUTES;
                break;
            case 'S':
                unit = TimeUnit.SECONDS;
                break;
            case 'n':
                // Nanoseconds need no conversion.
                return Long.valueOf(value);
            case 'u':
                unit = TimeUnit.MICROSECONDS;
                break;
            case 'm':
                unit = TimeUnit.MILLISECONDS;
                break;
            default:
                throw new IllegalArgumentException("Invalid timeout unit: " + unitChar);
        }

        // TimeUnit.toNanos saturates at Long.MAX_VALUE instead of overflowing.
        return Long.valueOf(unit.toNanos(value));
    }

    /**
     * Ignores its argument and continues the launcher's startup.
     */
    @Override
    public final void launchActivity(String bytes) {
        LauncherActivity.continueLaunch();
    }

    /**
     * The executor must be an ExecutorService, such as the pool createExecutor builds for kind 11;
     * shutdown lets queued tasks finish but accepts no new ones.
     */
    @Override
    public final void shutdownExecutor(Object executor) {
        ((ExecutorService) ((Executor) executor)).shutdown();
    }

    /**
     * Kind 11 shares its name with the thread prefix that createExecutor uses.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 7:
                return "EmptyAction";
            case 11:
                return "grpc-default-executor";
            case 17:
                return "internal:health-check-consumer-listener";
            default:
                return super.toString();
        }
    }

    /**
     * Ignores the activity; kind 16 matches no case, so every kind-dependent method takes its
     * default path.
     */
    public TaskDispatcher(LauncherActivity launcher) {
        this.kind = 16;
    }

    /**
     * Sets kind 15, which also takes the default paths, after reading the session's cipher suite
     * and its first local and peer certificates.
     */
    public TaskDispatcher(SSLSession sslSession) {
        this.kind = 15;
        sslSession.getCipherSuite();
        Certificate[] certsLocal = sslSession.getLocalCertificates();

        if (certsLocal != null) {
            Certificate cert = certsLocal[0];
        }

        try {
            Certificate[] certsPeer = sslSession.getPeerCertificates();
            if (certsPeer != null) {
                Certificate cert = certsPeer[0];
            }
        } catch (SSLPeerUnverifiedException peerException) {
            // An unverified peer does not fail construction; the exception is logged at FINE under
            // "SessionLogging" together with the peer host.
            String err = "Peer cert not available for peerHost=" + sslSession.getPeerHost();
            java.util.logging.Logger.getLogger("SessionLogging").log(Level.FINE, err, peerException);
        }
    }
}
