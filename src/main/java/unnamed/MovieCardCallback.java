package unnamed;

/**
 * What MovieCardAdapter's cards report to: the screen (target) and the listener told of a tap on
 * a movie card (onItemClick) or a series card (onItemLongClick, the series cards' tap).
 */
public final class MovieCardCallback {
    /**
     * Passed back as the first argument of every Listener call.
     */
    public final Object target;
    public final Listener listener;

    public MovieCardCallback(Object target, Listener listener) {
        this.target = target;
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(Object target, int position);

        /**
         * Series cards report their tap here, not through onItemClick.
         */
        void onItemLongClick(Object target, int position);
    }
}
