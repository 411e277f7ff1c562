package unnamed;

/**
 * A row of ChannelAdapter was clicked (its position).
 */
public interface ChannelClickCallback {
    /**
     * position is the clicked row's adapter position in ChannelAdapter.
     */
    void onItemClick(int position);
}
