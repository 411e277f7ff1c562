/*
 * Turns an RTSP session into a byte stream that media3's progressive pipeline can read.
 * Session.open runs the handshake and then serves reads from a header first: MAGIC, a four-byte
 * big-endian length, and one text line per set-up track with its channel and Track.describe().
 * After that come the raw interleaved bytes. RtpExtractor sniffs MAGIC, rebuilds each reader from
 * those lines with Track.parse, then routes each '$' frame by channel once its RTP header is
 * stripped. The two sides share only that header text, so describe and parse must stay in step.
 */
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AacRtpReader;
import unnamed.RtpPayloadFormat;
import unnamed.RtpPayloadReader;
import unnamed.RtpPcmReader;

/**
 * Small replacement for media3's RTSP module (not served here). A stream is played as a
 * progressive source: the data source runs the RTSP session (DESCRIBE, SETUP with RTP
 * interleaved on the RTSP connection, PLAY) and hands on the SDP tracks and the interleaved
 * packets; the extractor feeds the RTP payloads to the project's RTP readers (AAC, PCM/G.711).
 * Tracks without a reader are not set up. Live only: no seeking, no authentication.
 */
public final class RtspMediaSource {
    private RtspMediaSource() {
    }

    public static final class Factory {
        /**
         * media3's Factory returns an RtspMediaSource and offers configuration setters, such as a
         * timeout and forcing TCP. This one has no setters and returns a ProgressiveMediaSource.
         */
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource.Factory(Session::new, () -> new Extractor[] {new RtpExtractor()})
                    .createMediaSource(mediaItem);
        }
    }

    /** Marks the track list the session puts before the interleaved packets. */
    static final byte[] MAGIC = {'R', 'T', 'P', 'I'};

    /** One SDP media line with its attributes. */
    static final class Track {
        int payloadType;
        String encoding = "";
        int clockRate;
        int channels = 1;
        String control = "";
        final Map<String, String> fmtp = new HashMap<>();

        /** The reader for this payload, or null when there is none. */
        RtpPayloadReader createReader() {
            Format.Builder format = new Format.Builder().setSampleRate(clockRate).setChannelCount(channels);
            // media3's RTSP module also reads video payloads such as H.264 and H.265. Here only
            // these audio encodings get a reader, so any other track is skipped in open and never
            // set up.
            switch (encoding) {
                case "MPEG4-GENERIC":
                    String config = fmtp.get("config");
                    format.setSampleMimeType(MimeTypes.AUDIO_AAC);
                    if (config != null) {
                        format.setInitializationData(Collections.singletonList(Util.getBytesFromHexString(config)));
                    }
                    return new AacRtpReader(new RtpPayloadFormat(format.build(), clockRate));
                case "L16":
                    format.setSampleMimeType(MimeTypes.AUDIO_RAW).setPcmEncoding(C.ENCODING_PCM_16BIT_BIG_ENDIAN);
                    return new RtpPcmReader(new RtpPayloadFormat(format.build(), clockRate));
                case "L8":
                    format.setSampleMimeType(MimeTypes.AUDIO_RAW).setPcmEncoding(C.ENCODING_PCM_8BIT);
                    return new RtpPcmReader(new RtpPayloadFormat(format.build(), clockRate));
                case "PCMA":
                    format.setSampleMimeType(MimeTypes.AUDIO_ALAW);
                    return new RtpPcmReader(new RtpPayloadFormat(format.build(), clockRate));
                case "PCMU":
                    format.setSampleMimeType(MimeTypes.AUDIO_MLAW);
                    return new RtpPcmReader(new RtpPayloadFormat(format.build(), clockRate));
                default:
                    return null;
            }
        }

        /** Static payload types (RFC 3551) that need no rtpmap line. */
        void applyStaticType() {
            if (payloadType == 0) {
                encoding = "PCMU";
                clockRate = 8000;
            } else if (payloadType == 8) {
                encoding = "PCMA";
                clockRate = 8000;
            } else if (payloadType == 10 || payloadType == 11) {
                encoding = "L16";
                clockRate = 44100;
                channels = payloadType == 10 ? 2 : 1;
            }
        }

        String describe() {
            StringBuilder sb = new StringBuilder().append(payloadType).append(' ').append(encoding).append(' ')
                    .append(clockRate).append(' ').append(channels);
            for (Map.Entry<String, String> e : fmtp.entrySet()) {
                sb.append(' ').append(e.getKey()).append('=').append(e.getValue());
            }
            return sb.toString();
        }

        static Track parse(String line) {
            Track track = new Track();
            String[] parts = line.trim().split(" +");
            track.payloadType = Integer.parseInt(parts[0]);
            track.encoding = parts[1];
            track.clockRate = Integer.parseInt(parts[2]);
            track.channels = Integer.parseInt(parts[3]);
            for (int i = 4; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                track.fmtp.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            return track;
        }
    }

    /** The RTSP session as a data source: the track list, then the interleaved packets. */
    static final class Session extends BaseDataSource {
        private Uri uri;
        private Socket socket;
        private InputStream in;
        private OutputStream out;
        private String sessionId;
        private String baseUrl;
        private int cseq;
        private byte[] header;
        private int headerPosition;
        private boolean opened;

        Session() {
            super(true);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            int port = uri.getPort() > 0 ? uri.getPort() : 554;
            baseUrl = "rtsp://" + uri.getHost() + ":" + port + (uri.getEncodedPath() == null ? "" : uri.getEncodedPath())
                    + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
            socket = new Socket();
            socket.connect(new InetSocketAddress(uri.getHost(), port), 8000);
            socket.setSoTimeout(8000);
            in = new BufferedInputStream(socket.getInputStream());
            out = socket.getOutputStream();

            Map<String, String> describe = new HashMap<>();
            String sdp = request("DESCRIBE", baseUrl, "Accept: application/sdp\r\n", describe);
            String contentBase = describe.containsKey("content-base") ? describe.get("content-base") : baseUrl;
            StringBuilder list = new StringBuilder();
            int channel = 0;
            for (Track track : parseSdp(sdp)) {
                if (track.createReader() == null) {
                    continue;
                }
                String control = track.control;
                String url = control.isEmpty() || control.equals("*") ? contentBase
                        : control.startsWith("rtsp://") ? control
                        : contentBase + (contentBase.endsWith("/") ? "" : "/") + control;
                // This always asks for RTP interleaved on the RTSP TCP connection, on channel
                // pairs 0-1, 2-3 and so on. media3 tries UDP first unless TCP is forced.
                request("SETUP", url, "Transport: RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1)
                        + "\r\n", new HashMap<>());
                list.append(channel).append(' ').append(track.describe()).append('\n');
                channel += 2;
            }
            if (channel == 0) {
                throw new IOException("No playable RTSP track");
            }
            request("PLAY", contentBase, "Range: npt=0.000-\r\n", new HashMap<>());
            // After the read timeout is lifted, nothing here sends requests to keep the session
            // alive during playback, whereas media3's client sends periodic keep-alive requests to
            // the server.
            socket.setSoTimeout(0);

            byte[] text = list.toString().getBytes(StandardCharsets.UTF_8);
            header = new byte[8 + text.length];
            System.arraycopy(MAGIC, 0, header, 0, 4);
            header[4] = (byte) (text.length >>> 24);
            header[5] = (byte) (text.length >>> 16);
            header[6] = (byte) (text.length >>> 8);
            header[7] = (byte) text.length;
            System.arraycopy(text, 0, header, 8, text.length);
            headerPosition = 0;
            opened = true;
            transferStarted(dataSpec);
            return C.LENGTH_UNSET;
        }

        /** Sends one request and returns the response body; a non-2xx answer fails. */
        private String request(String method, String url, String headers, Map<String, String> responseHeaders)
                throws IOException {
            String message = method + " " + url + " RTSP/1.0\r\nCSeq: " + (++cseq) + "\r\nUser-Agent: "
                    + "ExoPlayer\r\n" + (sessionId != null ? "Session: " + sessionId + "\r\n" : "") + headers + "\r\n";
            out.write(message.getBytes(StandardCharsets.UTF_8));
            out.flush();
            String status = readLine();
            String[] parts = status.split(" ", 3);
            for (String line = readLine(); !line.isEmpty(); line = readLine()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    responseHeaders.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            int length = responseHeaders.containsKey("content-length")
                    ? Integer.parseInt(responseHeaders.get("content-length")) : 0;
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    throw new IOException("RTSP connection closed");
                }
                read += n;
            }
            if (parts.length < 2 || !parts[1].startsWith("2")) {
                throw new IOException("RTSP " + method + " failed: " + status);
            }
            if (responseHeaders.containsKey("session")) {
                sessionId = responseHeaders.get("session").split(";")[0].trim();
            }
            return new String(body, StandardCharsets.UTF_8);
        }

        private String readLine() throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b < 0) {
                    throw new IOException("RTSP connection closed");
                }
                if (b != '\r') {
                    line.write(b);
                }
            }
            return line.toString("UTF-8");
        }

        static List<Track> parseSdp(String sdp) {
            List<Track> tracks = new ArrayList<>();
            Track current = null;
            for (String raw : sdp.split("\n")) {
                String line = raw.trim();
                if (line.startsWith("m=")) {
                    String[] parts = line.substring(2).split(" +");
                    current = new Track();
                    current.payloadType = parts.length > 3 ? Integer.parseInt(parts[3]) : -1;
                    current.applyStaticType();
                    tracks.add(current);
                } else if (current != null && line.startsWith("a=rtpmap:")) {
                    String[] parts = line.substring(9).split("[ /]");
                    if (parts.length >= 3 && Integer.parseInt(parts[0]) == current.payloadType) {
                        current.encoding = parts[1].toUpperCase(Locale.US);
                        current.clockRate = Integer.parseInt(parts[2]);
                        current.channels = parts.length > 3 ? Integer.parseInt(parts[3]) : 1;
                    }
                } else if (current != null && line.startsWith("a=fmtp:")) {
                    int space = line.indexOf(' ');
                    for (String param : line.substring(space + 1).split(";")) {
                        int eq = param.indexOf('=');
                        if (eq > 0) {
                            current.fmtp.put(param.substring(0, eq).trim().toLowerCase(Locale.US), param.substring(eq + 1).trim());
                        }
                    }
                } else if (current != null && line.startsWith("a=control:")) {
                    current.control = line.substring(10);
                }
            }
            return tracks;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (headerPosition < header.length) {
                int n = Math.min(length, header.length - headerPosition);
                System.arraycopy(header, headerPosition, buffer, offset, n);
                headerPosition += n;
                return n;
            }
            int n = in.read(buffer, offset, length);
            if (n < 0) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesTransferred(n);
            return n;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            try {
                if (out != null && sessionId != null) {
                    String teardown = "TEARDOWN " + baseUrl + " RTSP/1.0\r\nCSeq: " + (++cseq) + "\r\nSession: "
                            + sessionId + "\r\n\r\n";
                    out.write(teardown.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException ignored) {
                // The server may already be gone.
            } finally {
                if (socket != null) {
                    socket.close();
                }
                socket = null;
                in = null;
                out = null;
                sessionId = null;
                if (opened) {
                    opened = false;
                    transferEnded();
                }
            }
        }
    }

    /** Reads the session's track list, then hands each RTP packet to its track's reader. */
    static final class RtpExtractor implements Extractor {
        private ExtractorOutput output;
        private final Map<Integer, RtpPayloadReader> readers = new HashMap<>();
        private final Map<Integer, Boolean> started = new HashMap<>();
        private boolean tracksRead;
        private final byte[] frameHeader = new byte[4];

        @Override
        public boolean sniff(ExtractorInput input) throws IOException {
            byte[] magic = new byte[4];
            input.peekFully(magic, 0, 4);
            return magic[0] == MAGIC[0] && magic[1] == MAGIC[1] && magic[2] == MAGIC[2] && magic[3] == MAGIC[3];
        }

        @Override
        public void init(ExtractorOutput output) {
            this.output = output;
        }

        @Override
        public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
            if (!tracksRead) {
                byte[] head = new byte[8];
                input.readFully(head, 0, 8);
                int length = ((head[4] & 0xFF) << 24) | ((head[5] & 0xFF) << 16) | ((head[6] & 0xFF) << 8) | (head[7] & 0xFF);
                byte[] text = new byte[length];
                input.readFully(text, 0, length);
                for (String line : new String(text, StandardCharsets.UTF_8).split("\n")) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    int space = line.indexOf(' ');
                    int channel = Integer.parseInt(line.substring(0, space));
                    RtpPayloadReader reader = Track.parse(line.substring(space + 1)).createReader();
                    reader.createTracks(output, channel);
                    readers.put(channel, reader);
                }
                output.endTracks();
                output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
                tracksRead = true;
                return RESULT_CONTINUE;
            }
            // Interleaved frame: '$', channel, 16-bit length. Anything else (an RTSP message) is
            // skipped a byte at a time.
            if (!input.readFully(frameHeader, 0, 1, true)) {
                return RESULT_END_OF_INPUT;
            }
            if (frameHeader[0] != '$') {
                return RESULT_CONTINUE;
            }
            input.readFully(frameHeader, 1, 3);
            int channel = frameHeader[1] & 0xFF;
            int length = ((frameHeader[2] & 0xFF) << 8) | (frameHeader[3] & 0xFF);
            ParsableByteArray packet = new ParsableByteArray(length);
            input.readFully(packet.getData(), 0, length);
            RtpPayloadReader reader = readers.get(channel);
            if (reader == null || length < 12) {
                return RESULT_CONTINUE;
            }
            int first = packet.readUnsignedByte();
            boolean marker = (packet.readUnsignedByte() & 0x80) != 0;
            int sequenceNumber = packet.readUnsignedShort();
            long timestamp = packet.readUnsignedInt();
            packet.skipBytes(4 + 4 * (first & 0x0F));
            if ((first & 0x10) != 0) {
                packet.skipBytes(2);
                packet.skipBytes(4 * packet.readUnsignedShort());
            }
            if ((first & 0x20) != 0 && length > 0) {
                packet.setLimit(length - (packet.getData()[length - 1] & 0xFF));
            }
            if (!started.containsKey(channel)) {
                reader.setFirstTimestamp(timestamp);
                started.put(channel, true);
            }
            reader.consume(packet, timestamp, sequenceNumber, marker);
            return RESULT_CONTINUE;
        }

        @Override
        public void seek(long position, long timeUs) {
        }

        @Override
        public void release() {
        }
    }
}
