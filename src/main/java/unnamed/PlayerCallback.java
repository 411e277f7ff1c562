package unnamed;

/**
 * A player callback; PositionListener adds the position event to it.
 */
public interface PlayerCallback {
}
