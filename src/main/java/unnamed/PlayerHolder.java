package unnamed;

/**
 * Holds a screen and what its callbacks need: the live player's channel-list item callback
 * (kind 11, extra = one-element LiveStreamAdapter array), the movie details' list callback
 * (extra = the list), and the player polling state read by PositionPoller.
 */
public final class PlayerHolder {
    public final int kind;
    public final Object owner;
    public final Object extra;

    /**
     * These four start null and serve the polling role that PositionPoller reads.
     */
    public Object handler;
    public Object player;
    public Object period;
    public Object eventDispatcher;

    public PlayerHolder(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }
}
