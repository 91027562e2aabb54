/*
 * Inner subscriber of a flat-map merge. Each instance subscribes to one inner source and feeds its
 * items to the shared parent, a JsonSerializerFactory. The parent holds the downstream, the
 * outstanding demand, the error collector, the array of active inner subscribers and a counter
 * read through its own get and compareAndSet. The AtomicReference base holds the inner
 * subscription so that dispose can cancel it. An item goes straight downstream when this call
 * claims the parent's counter and demand is available; otherwise it is queued for the parent's
 * drain loop. Consumed items are requested back from the inner source in batches.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapInnerSubscriber extends AtomicReference implements rx.Subscriber, disposables.Disposable {
    public final long index;
    /**
     * A quarter of prefetch, computed as prefetch >> 2. With prefetch 128 the limit is 32; below 4
     * it is 0.
     */
    public final int limit;
    public final JsonSerializerFactory parent;
    public final int prefetch;
    /**
     * Number of items consumed since the last request to the inner source.
     */
    public long produced;
    /**
     * Created lazily with the parent's bufferSize, or set to the fused inner source itself.
     */
    public volatile fuseable.SimpleQueue queue;
    /**
     * Mode 1 means every item is read from the queue without requests. Mode 2 means onNext only
     * signals that the queue has data.
     */
    public int fusionMode;
    public volatile boolean done;

    public FlatMapInnerSubscriber(JsonSerializerFactory parent, int prefetch, long index) {
        this.index = index;
        this.parent = parent;
        this.prefetch = prefetch;
        this.limit = prefetch >> 2;
    }

    /**
     * Does nothing in mode 1. Otherwise it adds n to the consumed count and requests the total
     * once it reaches limit. With limit 32, the first 31 calls just count, and the 32nd requests
     * 32 and resets the count to zero.
     */
    public final void replenish(long n) {
        if (this.fusionMode != 1) {
            long total = this.produced + n;
            if (total >= this.limit) {
                this.produced = 0L;
                ((streams.Subscription) get()).request(total);
            } else {
                this.produced = total;
            }
        }
    }

    @Override // disposables.Disposable
    public final void dispose() {
        subscriptions.SubscriptionHelper.cancel(this);
    }

    @Override // rx.Subscriber
    public final void onComplete() {
        this.done = true;
        this.parent.drain();
    }

    @Override // rx.Subscriber
    public final void onError(Throwable th) {
        // The failed source needs no cancelling, so its stored subscription is replaced by the
        // CANCELLED marker.
        lazySet(subscriptions.SubscriptionHelper.CANCELLED);
        // Only if the parent's errors accepts the throwable is the whole merge torn down. In that
        // case the outer upstream is cancelled, TERMINATED is swapped in, and every inner
        // subscriber active at that moment is cancelled.
        if (this.parent.errors.addThrowable(th)) {
            this.done = true;
            this.parent.upstream.cancel();
            for (FlatMapInnerSubscriber flatMapInnerSubscriber : (FlatMapInnerSubscriber[]) this.parent.subscribers.getAndSet(JsonSerializerFactory.TERMINATED)) {
                subscriptions.SubscriptionHelper.cancel(flatMapInnerSubscriber);
            }
            this.parent.drain();
        }
    }

    @Override // rx.Subscriber
    public final void onNext(Object obj) {
        // In mode 2 the item is already in the fused queue, so onNext only triggers a drain.
        if (this.fusionMode == 2) {
            this.parent.drain();
            return;
        }
        JsonSerializerFactory jsonSerializerFactory = this.parent;
        // Fast path: if no drain is running and this call claims the counter, the item may skip
        // the queue.
        if (jsonSerializerFactory.get() == 0 && jsonSerializerFactory.compareAndSet(0, 1)) {
            long requested = jsonSerializerFactory.requested.get();
            fuseable.SimpleQueue simpleQueue = this.queue;
            // The item is queued anyway if there is no demand or earlier items from this source
            // are still waiting, which keeps their order.
            if (requested == 0 || !(simpleQueue == null || simpleQueue.isEmpty())) {
                if (simpleQueue == null) {
                    simpleQueue = new fuseable.SpscArrayQueue(jsonSerializerFactory.bufferSize);
                    this.queue = simpleQueue;
                }
                if (!simpleQueue.offer(obj)) {
                    // A full queue means the source sent more than was requested, so the parent is
                    // failed.
                    jsonSerializerFactory.onError(new exceptions.MissingBackpressureException());
                }
            } else {
                jsonSerializerFactory.downstream.onNext(obj);
                // Demand of Long.MAX_VALUE is treated as unbounded and is not decremented.
                if (requested != Long.MAX_VALUE) {
                    jsonSerializerFactory.requested.decrementAndGet();
                }
                replenish(1L);
            }
            // If more work arrived while this call held the counter, control falls through to
            // drainLoop.
            if (jsonSerializerFactory.decrementAndGet() == 0) {
                return;
            }
        } else {
            fuseable.SimpleQueue simpleQueue = this.queue;
            if (simpleQueue == null) {
                simpleQueue = new fuseable.SpscArrayQueue(jsonSerializerFactory.bufferSize);
                this.queue = simpleQueue;
            }
            if (!simpleQueue.offer(obj)) {
                jsonSerializerFactory.onError(new exceptions.MissingBackpressureException());
                return;
            } else {
                // Only the call that raises the counter from 0 runs drainLoop. Other calls leave
                // their item in the queue for it.
                if (jsonSerializerFactory.getAndIncrement() != 0) {
                    return;
                }
            }
        }
        jsonSerializerFactory.drainLoop();
    }

    @Override // rx.Subscriber
    public final void onSubscribe(streams.Subscription subscription) {
        if (subscriptions.SubscriptionHelper.setOnce(this, subscription)) {
            if (subscription instanceof fuseable.QueueSubscription) {
                fuseable.QueueFuseable queueFuseable = (fuseable.QueueSubscription) subscription;
                // Offers fusion to the inner source and acts on the mode it grants.
                int fusionResult = queueFuseable.requestFusion(7);
                if (fusionResult == 1) {
                    this.fusionMode = fusionResult;
                    this.queue = queueFuseable;
                    // In mode 1 the queue already holds every item, so the source counts as done
                    // at once and no request is sent.
                    this.done = true;
                    this.parent.drain();
                    return;
                }
                if (fusionResult == 2) {
                    this.fusionMode = fusionResult;
                    this.queue = queueFuseable;
                }
            }
            // Unfused sources and mode 2 sources get the initial prefetch request.
            subscription.request(this.prefetch);
        }
    }
}
