package unnamed;

import java.util.List;

/**
 * A list whose row clicks (ClickDispatcher 11 and 12) go to callback, a CardListenerRef.
 */
public final class CardListHolder {
    public final List<Object> items;
    /**
     * Typed as Object; per the class comment it is a CardListenerRef.
     */
    public final Object callback;

    public CardListHolder(List<Object> items, Object callback) {
        this.items = items;
        this.callback = callback;
    }
}
