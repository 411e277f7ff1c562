package unnamed;

/**
 * A dialog's or list's item at a position was chosen (or unlocked). onUnlocked: the parental
 * lock opened at once (no password set) for the position the listener's screen holds.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);

    /**
     * Used when no password is set; the screen keeps the position itself.
     */
    default void onUnlocked() {
    }
}
