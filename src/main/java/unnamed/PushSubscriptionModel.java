package unnamed;

/**
 * The device's push subscription (known by its id).
 */
public interface PushSubscriptionModel extends IdentifiedItem {
}
