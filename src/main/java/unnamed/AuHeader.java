package unnamed;

/**
 * One AAC-hbr AU header (RFC 3640): a 13-bit access unit size and a 3-bit index. Each AAC access
 * unit holds 1024 samples, its duration in RTP clock ticks.
 */
public final class AuHeader {
    public final int size;
    /**
     * This is fixed, not read from the stream: every access unit counts 1024 ticks.
     */
    public final long duration = 1024;

    public AuHeader(int size) {
        this.size = size;
    }
}
