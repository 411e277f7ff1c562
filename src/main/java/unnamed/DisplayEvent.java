package unnamed;

/**
 * An in-app message display event; CallbackDispatcher 0 takes it and does nothing with it.
 */
public class DisplayEvent {
}
