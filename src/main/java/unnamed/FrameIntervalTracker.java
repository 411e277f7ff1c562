/*
 * Checks whether timestamps arrive at a steady interval. The first interval is the reference; each
 * later one within 1000000 of it adds to the running sum and count, while one that deviates marks
 * a slot in a 15-slot ring. Timing counts as stable once more than 15 samples arrived and no slot
 * is marked.
 */
package unnamed;

import java.util.Arrays;

public final class FrameIntervalTracker {
    public long intervalCount;
    public long intervalSum;
    public long firstTimestamp;
    public long firstInterval;
    public long lastTimestamp;
    public long sampleCount;
    public int jitterCount;
    // Ring of the last 15 samples, true where the interval deviated from the first one.
    public final boolean[] jitterFlags = new boolean[15];

    public final boolean isStable() {
        return sampleCount > 15 && jitterCount == 0;
    }

    public final void addTimestamp(long timestamp) {
        long index = sampleCount;
        if (index == 0) {
            firstTimestamp = timestamp;
        } else if (index == 1) {
            firstInterval = timestamp - firstTimestamp;
            intervalSum = firstInterval;
            intervalCount = 1;
        } else {
            long interval = timestamp - lastTimestamp;
            // Slots follow the sample count, e.g. sample 17 uses slot 2, so a deviation stays
            // flagged until a matching interval lands in that slot 15 samples later.
            int i = (int) (index % ((long) 15));
            if (Math.abs(interval - firstInterval) <= 1000000) {
                intervalCount++;
                intervalSum += interval;
                if (jitterFlags[i]) {
                    jitterFlags[i] = false;
                    jitterCount--;
                }
            } else if (!jitterFlags[i]) {
                jitterFlags[i] = true;
                jitterCount++;
            }
        }
        sampleCount++;
        lastTimestamp = timestamp;
    }

    public final void reset() {
        // Reference timestamps are not cleared, but with sampleCount at 0 the next calls overwrite
        // them.
        sampleCount = 0;
        intervalCount = 0;
        intervalSum = 0;
        jitterCount = 0;
        Arrays.fill(jitterFlags, false);
    }
}
