/*
 * Shares one PublishSubscriber among all subscribers of this Flowable, created lazily and kept in
 * current. Each subscriber is wrapped in an OrderHistoryItem2, given that wrapper as its
 * subscription, and added copy-on-write to the shared subscribers array. If the shared instance
 * has already terminated, a new subscriber instead receives its stored error or a completion.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import rx.Flowable;
import rx.Subscriber;

public final class FlowablePublish extends Flowable {
    public final int bufferSize;
    public final AtomicReference current;
    public final SubscriptionStatusLambda source;

    public FlowablePublish(SubscriptionStatusLambda source, int bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
        this.current = new AtomicReference();
    }

    @Override // rx.Flowable
    public final void subscribeActual(Subscriber subscriber) {
        PublishSubscriber publishSubscriber;
        outer:
        while (true) {
            // Reuses the current shared subscriber if one exists; otherwise tries to install a
            // fresh one.
            AtomicReference atomicReference = this.current;
            publishSubscriber = (PublishSubscriber) atomicReference.get();
            if (publishSubscriber != null) {
                break;
            }
            PublishSubscriber newPublishSubscriber = new PublishSubscriber(atomicReference, this.bufferSize);
            do {
                // The compare-and-set from null lets only one racing thread install its instance.
                // A thread that loses loops back and picks up the winner's instance.
                if (atomicReference.compareAndSet(publishSubscriber, newPublishSubscriber)) {
                    publishSubscriber = newPublishSubscriber;
                    break outer;
                }
            } while (atomicReference.get() == publishSubscriber);
        }
        OrderHistoryItem2 orderHistoryItem = new OrderHistoryItem2(subscriber, publishSubscriber);
        // The subscriber receives its wrapper before it joins the array, so it can request or
        // cancel right away.
        subscriber.onSubscribe(orderHistoryItem);
        AtomicReference subscribersRef = publishSubscriber.subscribers;
        while (true) {
            OrderHistoryItem2[] currentItems = (OrderHistoryItem2[]) subscribersRef.get();
            // TERMINATED marks a finished shared subscriber. A late subscriber is not added and
            // gets the error, or completion if error is null.
            if (currentItems == PublishSubscriber.TERMINATED) {
                Throwable th = publishSubscriber.error;
                Subscriber actual = orderHistoryItem.actual;
                if (th != null) {
                    actual.onError(th);
                    return;
                }
                actual.onComplete();
                return;
            }
            int length = currentItems.length;
            // The new array is one slot longer. With two existing wrappers, the new one goes at
            // index 2.
            OrderHistoryItem2[] updatedItems = new OrderHistoryItem2[length + 1];
            System.arraycopy(currentItems, 0, updatedItems, 0, length);
            updatedItems[length] = orderHistoryItem;
            do {
                if (subscribersRef.compareAndSet(currentItems, updatedItems)) {
                    // A cancel that raced with the add is detected here, and the wrapper is
                    // removed again.
                    if (orderHistoryItem.isCancelled()) {
                        publishSubscriber.remove(orderHistoryItem);
                        return;
                    }
                    publishSubscriber.drain();
                    return;
                }
            } while (subscribersRef.get() == currentItems);
        }
    }
}
