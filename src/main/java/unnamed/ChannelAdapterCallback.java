package unnamed;

/**
 * The click target of a card list (MovieCardAdapter, SpeedTestAdapterRef's source): a tap hands
 * target and the clicked position to listener (ClickDispatcher 0 and 11), a long tap likewise (1
 * and 12).
 */
public final class ChannelAdapterCallback {

    public interface Listener {
        void onItemClick(Object target, int position);

        void onItemLongClick(Object target, int position);
    }

    public final Object target;
    public final Listener listener;

    public ChannelAdapterCallback(Object target, Listener listener) {
        this.target = target;
        this.listener = listener;
    }

    public Object getTarget() {
        return target;
    }
}
