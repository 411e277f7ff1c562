package unnamed;

/**
 * Receives the position of the clicked row of a track/settings list.
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
