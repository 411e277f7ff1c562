/*
 * An immutable time range in milliseconds with a speed divisor, compared by value. The constructor
 * requires start to be strictly before end, through Assertions.checkArgument, which throws
 * IllegalArgumentException, so 100 to 100 fails. speedDivisor is stored unchecked. equals and
 * hashCode use the same three fields, so equal segments behave alike in sets and maps.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import java.util.Objects;

public final class TimeSegment {

    public TimeSegment(long startTimeMs, long endTimeMs, int speedDivisor) {
        Assertions.checkArgument(startTimeMs < endTimeMs);
        this.startMs = startTimeMs;
        this.endMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    public final long startMs;
    public final long endMs;
    public final int speedDivisor;

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            return true;
        }
        if (o == null ||  TimeSegment.class != o.getClass()) {
            return false;
        }
        TimeSegment other = (TimeSegment) o;
        if (this.startMs == other.startMs && this.endMs == other.endMs && this.speedDivisor == other.speedDivisor) {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Long.valueOf(this.startMs), Long.valueOf(this.endMs), Integer.valueOf(this.speedDivisor));
    }

    @Override
    public final String toString() {
        return "Segment: " + "startTimeMs=" + this.startMs + ", " + "endTimeMs=" + this.endMs + ", " + "speedDivisor=" + this.speedDivisor;
    }
}
