/*
 * Maps one fixed value to a Publisher at subscribe time and subscribes the caller to that
 * Publisher. If the Publisher is also a Supplier, its value is read directly: null completes the
 * subscriber at once, and a non-null value is delivered through a ScalarSubscription.
 */
package rx.operators;

import java.util.Objects;

import app.callbacks2.Mapper;
import app.callbacks2.Supplier;

import app.common.MapExtensions;

import rx.Subscriber;

public final class FlowableFlatMapPublisher extends rx.Flowable {
    public final Object value;
    public final Mapper mapper;

    public FlowableFlatMapPublisher(Object value, Mapper mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override // rx.Flowable
    public final void subscribeActual(Subscriber subscriber) {
        streams.Publisher publisher;
        try {
            // The mapper runs again for each new subscriber, because it is called inside
            // subscribeActual.
            Object mapped = this.mapper.apply(this.value);
            // A null Publisher throws here, and the catch below reports it to the subscriber as an
            // error.
            Objects.requireNonNull(mapped, "The mapper returned a null Publisher");
            publisher = (streams.Publisher) mapped;
        } catch (Throwable th) {
            MapExtensions.rethrowFatal(th);
            // The subscriber must receive onSubscribe before onError, so an empty subscription is
            // sent first.
            subscriber.onSubscribe(subscriptions.EmptySubscription.INSTANCE);
            subscriber.onError(th);
            return;
        }
        if (publisher instanceof Supplier) {
            Object obj;
            try {
                obj = ((Supplier) publisher).get();
            } catch (Throwable th) {
                MapExtensions.rethrowFatal(th);
                subscriber.onSubscribe(subscriptions.EmptySubscription.INSTANCE);
                subscriber.onError(th);
                return;
            }
            if (obj == null) {
                subscriber.onSubscribe(subscriptions.EmptySubscription.INSTANCE);
                subscriber.onComplete();
                return;
            }
            subscriber.onSubscribe(new subscriptions.ScalarSubscription(subscriber, obj));
            return;
        }
        publisher.subscribe(subscriber);
    }
}
