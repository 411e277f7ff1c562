/*
 * Contract for reading and setting playback position, plus duration, activity and load events.
 */
package unnamed;

public interface PlaybackClock {
    long getDuration();

    long getPosition();

    boolean handleEvent(LoadRequestInfo loadRequestInfo);

    boolean isActive();

    void setPosition(long position);
}
