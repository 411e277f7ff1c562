/*
 * Manages push, email and SMS subscriptions: it adds and removes email or SMS entries, stores push
 * tokens with their state, exposes the push and overall subscription models, and lets handlers
 * subscribe.
 */
package unnamed;

public interface PushSubscriptionService extends Subscribable {
   void addEmailSubscription(String email);

   void addOrUpdatePushSubscriptionToken(String token, PushToken state);

   void addSmsSubscription(String sms);

   @Override
   boolean getHasSubscribers();

   PushSubscriptionModel getPushSubscriptionModel();

   SubscriptionsModel getSubscriptions();

   void removeEmailSubscription(String email);

   void removeSmsSubscription(String sms);

   void setSubscriptions(SubscriptionsModel subscriptions);

   @Override
   void subscribe(Object handler);

   @Override
   void unsubscribe(Object handler);
}
