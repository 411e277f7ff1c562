package unnamed;

/**
 * Told which item was chosen; the parental unlock dialog passes the locked item once unlocked.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
