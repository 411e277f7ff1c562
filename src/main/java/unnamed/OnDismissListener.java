package unnamed;

/**
 * A dialog closed with the position it was showing; listeners with nothing to do on close keep
 * the empty default.
 */
public interface OnDismissListener {
    /**
     * position is the one the dialog showed when it closed.
     */
    default void onDismiss(int position) {
    }
}
