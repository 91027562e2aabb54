/*
 * Flowable that completes immediately without emitting items. Each subscriber receives an empty
 * subscription followed by onComplete. Its scalar get returns null, meaning there is no value.
 */
package rx.operators;

import rx.Subscriber;

public final class FlowableEmpty extends rx.Flowable implements fuseable.ScalarSupplier {
    public static final FlowableEmpty instance = new FlowableEmpty();

    @Override // rx.Flowable
    public final void subscribeActual(Subscriber subscriber) {
        subscriber.onSubscribe(subscriptions.EmptySubscription.INSTANCE);
        subscriber.onComplete();
    }

    @Override // fuseable.ScalarSupplier
    public final Object get() {
        return null;
    }
}
