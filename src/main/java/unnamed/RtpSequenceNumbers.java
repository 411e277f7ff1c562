package unnamed;

/**
 * RTP sequence numbers are 16 bits and wrap from 65535 to 0.
 */
public final class RtpSequenceNumbers {
    private RtpSequenceNumbers() {}

    public static int next(int sequenceNumber) {
        // Keeps the result in 0..65535 for non-negative input: 65535 gives 0.
        return (sequenceNumber + 1) % 65536;
    }
}
