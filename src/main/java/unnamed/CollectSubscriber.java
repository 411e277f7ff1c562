/*
 * Gathers every item a Flowable emits into the Collection held in the inherited value field, and
 * hands that collection downstream once on completion. Subscribing requests an unbounded number of
 * items. Cancelling or an error drops the collection, so nothing reaches it afterward.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;

import java.util.Collection;

public final class CollectSubscriber
  extends DeferredScalarSubscription
  implements FlowableSubscriber, Subscription
{
  public Subscription upstream;
  
  public CollectSubscriber(FlowableSubscriber downstream)
  {
    super(downstream);
  }
  
  @Override
  public final void cancel()
  {
    set(4);
    value = null;
    upstream.cancel();
  }
  
  @Override
  public final void onSubscribe(Subscription s)
  {
    if (SubscriptionHelper.validate(upstream, s))
    {
      upstream = s;
      downstream.onSubscribe(this);
      s.request(Long.MAX_VALUE);
    }
  }
  
  @Override
  public final void onComplete()
  {
    complete(value);
  }
  
  @Override
  public final void onError(Throwable throwable)
  {
    value = null;
    downstream.onError(throwable);
  }
  
  @Override
  public final void onNext(Object item)
  {
    // value is null after cancel or onError, so any item that still arrives is skipped rather than
    // added.
    Object collection = value;
    if (collection != null) {
      ((Collection)collection).add(item);
    }
  }
}
