package unnamed;

/**
 * Kind of YouTube player behind the listener; the player core served here reports no such
 * change, so only PlayerStateTracker's own call can name one.
 */
public enum PlayerType {
    /**
     * This is the only value, so no other player kind can be named.
     */
    HTML_5_PLAYER
}
