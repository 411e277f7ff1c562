package unnamed;

/**
 * A row of ChannelAdapter was clicked (its position).
 */
public interface MovieCategoryCallback {
    void onItemClick(int position);
}
