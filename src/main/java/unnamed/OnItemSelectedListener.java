package unnamed;

/**
 * A dialog's or list's item at a position was chosen (or unlocked).
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
