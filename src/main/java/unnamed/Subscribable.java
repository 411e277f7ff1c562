package unnamed;

/**
 * Something handlers subscribe to (the push SDK's event notifier); the handlers are typed Object.
 */
public interface Subscribable {
    boolean getHasSubscribers();

    /**
     * Handlers are plain Objects, so their type is not checked at compile time.
     */
    void subscribe(Object handler);

    void unsubscribe(Object handler);
}
