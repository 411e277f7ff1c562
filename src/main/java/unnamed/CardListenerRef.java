package unnamed;

/**
 * The click target of CardListHolder's rows: listener gets source's target and the clicked
 * position (ClickDispatcher 11 for a tap, 12 for a long tap).
 */
public final class CardListenerRef {
    /**
     * Gets source's target rather than source itself, together with the clicked position.
     */
    public final MovieCardCallback.Listener listener;
    public final MovieCardCallback source;

    public CardListenerRef(MovieCardCallback.Listener listener, MovieCardCallback source) {
        this.listener = listener;
        this.source = source;
    }
}
