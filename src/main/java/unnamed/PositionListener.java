/*
 * Player callback that also receives a time value through onTime.
 */
package unnamed;

public interface PositionListener extends PlayerCallback {
    void onTime(long time);
}
