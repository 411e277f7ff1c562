package unnamed;

/**
 * The rates of a speed test, in bits per second (MultiPurposeHandler.onSpeedUpdated).
 */
public final class SpeedReport {
    /**
     * Whole bits per second, e.g. 8000000 for 8 Mbit/s.
     */
    public final long downloadRate;
    public final long uploadRate;

    public SpeedReport(long downloadRate, long uploadRate) {
        this.downloadRate = downloadRate;
        this.uploadRate = uploadRate;
    }
}
