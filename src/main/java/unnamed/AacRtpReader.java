/*
 * Turns RTP payloads into audio samples on one track. createTracks must run first to open the
 * track and set its format. consume then reads a two-byte prefix, converts the RTP time and writes
 * sample data. The low two bits of the first byte choose whether a packet holds whole access units
 * or pieces built up across packets. Pieces go to the track as they arrive and are counted in
 * pendingBytes, and output() or the mode-3 branch later commits them as one sample.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

/** Extracts AAC audio from RTP packets. */
public final class AacRtpReader implements RtpPayloadReader {

  /**
   * Supplies the format that createTracks gives the track and the clock rate that consume uses for
   * every time step.
   */
  public final RtpPayloadFormat payloadFormat;
  /**
   * Bit reader laid over the packet's whole backing array in mode 0 with several AU headers, so
   * headers can be parsed bit by bit.
   */
  public final ParsableBitArray buffer;
  /**
   * Bytes already passed to sampleData but not yet committed by sampleMetadata; zero means nothing
   * is waiting.
   */
  public int pendingBytes;
  public long startTimeUs;
  public long seekTimeUs;
  /**
   * Converted time of the latest fragment, used as the timestamp when output() commits the pending
   * sample.
   */
  public long previousTimeUs;
  /**
   * Null until createTracks runs; consume and output() dereference it, so calling either first
   * throws NullPointerException.
   */
  public TrackOutput trackOutput;

  public AacRtpReader(RtpPayloadFormat payloadFormat) {
    this.payloadFormat = payloadFormat;
    this.buffer = new ParsableBitArray();
    // Marks the start time as not yet set.
    this.startTimeUs = C.TIME_UNSET;
  }

  @Override
  public void seek(long startTimeUs, long seekTimeUs) {
    this.startTimeUs = startTimeUs;
    this.seekTimeUs = seekTimeUs;
  }

  @Override
  public void setFirstTimestamp(long firstReceivedTimestamp) {
    // Throws IllegalStateException if a start time is already set, whether by an earlier call or
    // by seek.
    Assertions.checkState(startTimeUs == C.TIME_UNSET);
    startTimeUs = firstReceivedTimestamp;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, int trackId) {
    trackOutput = extractorOutput.track(trackId, C.TRACK_TYPE_AUDIO);
    trackOutput.format(payloadFormat.format);
  }

  @Override
  public void consume(
      ParsableByteArray data, long timeUs, int sequenceNumber, boolean isFirstPacketOfFrame) {
    int auHeaderFragmentationMode = data.readUnsignedByte() & 0x3; // Mode (2 bits)
    int auHeaderCount = data.readUnsignedByte() & 0xFF; // Number of AU headers.
    timeUs =
        RtpReaderUtils.toSampleTimeUs(seekTimeUs, timeUs, startTimeUs, payloadFormat.clockRate);
    switch (auHeaderFragmentationMode) {
      case 0:
        // A packet of whole units first commits any fragmented sample still waiting, at that
        // sample's own earlier timestamp.
        output();
        if (auHeaderCount == 1) {
          // With one header, the rest of the payload is taken as the whole unit without parsing
          // the header.
          int auSize = data.bytesLeft();
          trackOutput.sampleData(data, auSize);
          trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, auSize, 0, null);
        } else {
          byte[] dataBuffer = data.getData();
          buffer.reset(dataBuffer, dataBuffer.length);
          // Skip the AU headers length.
          buffer.skipBytes(2);
          for (int i = 0; i < auHeaderCount; i++) {
            AuHeader header = AuHeaderParser.parse(buffer);
            int auSize = header.size;
            // The access unit follows its header: data skips the header bytes the buffer has read.
            data.setPosition(buffer.getBytePosition());
            // A negative or oversized unit stops the loop; units already written stay, and the
            // rest of the packet is dropped.
            if (auSize < 0 || auSize > data.bytesLeft()) {
              // The AU size does not fit in the remaining payload.
              break;
            }
            trackOutput.sampleData(data, auSize);
            trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, header.size, 0, null);
            // Each unit's time moves on by its duration in clock ticks: duration 1024 at 48000 Hz
            // adds 1024 * 1000000 / 48000 = 21333 µs, truncated.
            timeUs += header.duration * 1000000L / payloadFormat.clockRate;
            // Moves the bit reader past the unit's bytes, so the next header is parsed where data
            // left off.
            buffer.skipBytes(auSize);
          }
        }
        break;
      case 1: // Fragmentation mode is 1.
      case 2: // Same as 1.
        // In mode 1 or 2 each packet commits the sample held from before; this packet's bytes then
        // stay pending until a later packet.
        if (pendingBytes > 0) {
          output();
        }
        int auSize = data.bytesLeft();
        trackOutput.sampleData(data, auSize);
        pendingBytes += auSize;
        previousTimeUs = timeUs;
        break;
      case 3: // Fragmentation mode is 3.
        auSize = data.bytesLeft();
        trackOutput.sampleData(data, auSize);
        pendingBytes += auSize;
        previousTimeUs = timeUs;
        // In mode 3 this flag decides the commit: when true, every pending byte, this packet's
        // included, becomes one sample at this packet's time.
        if (isFirstPacketOfFrame) {
          trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, pendingBytes, 0, null);
          pendingBytes = 0;
        }
        break;
      default:
        throw new IllegalArgumentException(String.valueOf(auHeaderFragmentationMode));
    }
  }

  /** Outputs the pending sample. */
  private void output() {
    // Returning early keeps a zero-size sample from being committed when no fragment is pending.
    if (pendingBytes <= 0) {
      // Nothing to output.
      return;
    }
    trackOutput.sampleMetadata(
        previousTimeUs, C.BUFFER_FLAG_KEY_FRAME, pendingBytes, /* offset= */ 0, null);
    pendingBytes = 0;
  }
}
