package unnamed;

/**
 * The subscriptions of the push user; it carries nothing its callers read.
 */
public interface SubscriptionsModel {
}
