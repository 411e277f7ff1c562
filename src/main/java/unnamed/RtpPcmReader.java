/*
 * RTP payload reader that writes each packet's full remaining payload as one audio key-frame
 * sample on a single track. createTracks must run before consume. The base and offset set by
 * setFirstTimestamp or seek, together with the stream clock rate, turn each RTP timestamp into a
 * sample time in microseconds.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

public final class RtpPcmReader implements RtpPayloadReader {
    public TrackOutput trackOutput;
    public final RtpPayloadFormat payloadFormat;
    /**
     * A value of -1 means no packet has been seen yet, so the first packet skips the sequence
     * check.
     */
    public int lastSequenceNumber = -1;
    public long baseTimestamp = C.TIME_UNSET;
    public long lastTimestamp = 0;

    public RtpPcmReader(RtpPayloadFormat payloadFormat) {
        this.payloadFormat = payloadFormat;
    }

    @Override // unnamed.RtpPayloadReader
    public final void seek(long nextRtpTimestamp, long timeUs) {
        // Seek resets the timestamp base and offset but keeps lastSequenceNumber, so the first
        // packet after a seek is still checked against the one before it.
        this.baseTimestamp = nextRtpTimestamp;
        this.lastTimestamp = timeUs;
    }

    @Override // unnamed.RtpPayloadReader
    public final void setFirstTimestamp(long timestamp) {
        this.baseTimestamp = timestamp;
    }

    @Override // unnamed.RtpPayloadReader
    public final void createTracks(ExtractorOutput extractorOutput, int trackId) {
        TrackOutput track = extractorOutput.track(trackId, C.TRACK_TYPE_AUDIO);
        this.trackOutput = track;
        track.format(this.payloadFormat.format);
    }

    @Override // unnamed.RtpPayloadReader
    public final void consume(ParsableByteArray data, long timestamp, int sequenceNumber, boolean rtpMarker) {
        // Throws NullPointerException straight away if createTracks has not yet set the track
        // output.
        this.trackOutput.getClass();
        int previousSequenceNumber = this.lastSequenceNumber;
        if (previousSequenceNumber != -1) {
            int expectedSequenceNumber = RtpSequenceNumbers.next(previousSequenceNumber);
            if (sequenceNumber != expectedSequenceNumber) {
                // A gap or out-of-order packet is only logged, and the packet is still written.
                Log.w("RtpPcmReader", "Received RTP packet with unexpected sequence number. Expected: " + expectedSequenceNumber + "; received: " + sequenceNumber + ".");
            }
        }
        long startTimeOffset = this.lastTimestamp;
        long firstTimestamp = this.baseTimestamp;
        long sampleTimeUs = RtpReaderUtils.toSampleTimeUs(startTimeOffset, timestamp, firstTimestamp, this.payloadFormat.clockRate);
        int size = data.bytesLeft();
        this.trackOutput.sampleData(data, size);
        this.trackOutput.sampleMetadata(sampleTimeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
        this.lastSequenceNumber = sequenceNumber;
    }
}
