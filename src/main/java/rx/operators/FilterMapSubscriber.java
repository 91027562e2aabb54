/*
 * Relays items from upstream to a conditional downstream. With kind 0 it filters them through a
 * Filter; with any other kind it transforms them with a Mapper. The callback is stored untyped and
 * cast according to kind. onSubscribe stores the upstream subscription and passes this relay
 * downstream, so demand and cancellation flow straight through. The done flag stops delivery after
 * the first terminal signal, and a callback failure cancels upstream and ends the stream through
 * onError. tryOnNext reports whether an item used up demand, so the filter path can ask upstream
 * for a replacement whenever it drops one.
 */
package rx.operators;

import com.google.android.gms.internal.measurement.CurrencyFormatter;

import java.util.Objects;

import app.callbacks2.Filter;
import app.callbacks2.Mapper;

import app.common.MapExtensions;

public final class FilterMapSubscriber implements fuseable.ConditionalSubscriber, fuseable.QueueSubscription {
    /**
     * Set by the first onComplete or onError. After that, items are ignored and any further error
     * goes to CurrencyFormatter.reportError.
     */
    public boolean done;
    public final fuseable.ConditionalSubscriber downstream;
    /**
     * 0 selects filtering; every other value selects mapping.
     */
    public final int kind;
    public final Object predicateOrMapper;
    /**
     * Set only when the upstream subscription is also a QueueSubscription. clear, isEmpty and poll
     * read it, so they need that case.
     */
    public fuseable.QueueSubscription queueFuse;
    public streams.Subscription upstream;

    public FilterMapSubscriber(fuseable.ConditionalSubscriber conditionalSubscriber, Object predicateOrMapper, int kind) {
        this.kind = kind;
        this.downstream = conditionalSubscriber;
        this.predicateOrMapper = predicateOrMapper;
    }

    @Override // streams.Subscription
    public final void request(long n) {
        // Demand is forwarded unchanged. The filter path adds one extra request for each item it
        // drops.
        this.upstream.request(n);
    }

    @Override // streams.Subscription
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override // fuseable.SimpleQueue
    public final void clear() {
        this.queueFuse.clear();
    }

    @Override // fuseable.SimpleQueue
    public final boolean isEmpty() {
        return this.queueFuse.isEmpty();
    }

    @Override // fuseable.QueueFuseable
    public final int requestFusion(int mode) {
        // Both branches answer 0, so no fusion mode is granted whatever mode is asked for.
        switch (this.kind) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    @Override // fuseable.SimpleQueue
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override // fuseable.SimpleQueue
    public final Object poll() {
        switch (this.kind) {
            case 0: {
                fuseable.SimpleQueue simpleQueue = this.queueFuse;
                Filter filter = (Filter) this.predicateOrMapper;
                Object polled;
                // Pulls from the queue until an item passes the filter, and returns null as soon
                // as the queue is empty. For a queue holding 3 then 8 and a filter x > 5, 3 is
                // skipped and 8 is returned.
                do {
                    polled = simpleQueue.poll();
                    if (polled == null) {
                        return null;
                    }
                } while (!filter.test(polled));
                return polled;
            }
            default: {
                Object polled = this.queueFuse.poll();
                if (polled != null) {
                    Object mapped = ((Mapper) this.predicateOrMapper).apply(polled);
                    // A null mapper result is refused here because poll returning null would be
                    // read as an empty queue.
                    Objects.requireNonNull(mapped, "The mapper function returned a null value.");
                    return mapped;
                }
                return null;
            }
        }
    }

    @Override // rx.Subscriber
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override // rx.Subscriber
    public final void onError(Throwable th) {
        // A second terminal signal must not reach downstream, so the error is reported through
        // CurrencyFormatter.reportError instead.
        if (this.done) {
            CurrencyFormatter.reportError(th);
        } else {
            this.done = true;
            this.downstream.onError(th);
        }
    }

    @Override // rx.Subscriber
    public final void onNext(Object obj) {
        switch (this.kind) {
            case 0:
                // A rejected item used one unit of upstream demand without reaching downstream, so
                // one more item is requested to keep the counts matched.
                if (tryOnNext(obj)) {
                    return;
                }
                this.upstream.request(1L);
                return;
            default:
                // Once done, mapped items are dropped without calling the mapper.
                if (!this.done) {
                    try {
                        Object mapped = ((Mapper) this.predicateOrMapper).apply(obj);
                        Objects.requireNonNull(mapped, "The mapper function returned a null value.");
                        obj = mapped;
                    } catch (Throwable th) {
                        // After rethrowFatal sees the throwable, a mapper failure cancels upstream
                        // and ends the stream with that error.
                        MapExtensions.rethrowFatal(th);
                        this.upstream.cancel();
                        onError(th);
                        return;
                    }
                    this.downstream.onNext(obj);
                    return;
                }
                return;
        }
    }

    @Override // rx.Subscriber
    public final void onSubscribe(streams.Subscription subscription) {
        // Only a subscription that validate accepts is stored and announced downstream.
        if (subscriptions.SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            // Keeping the queue view lets poll, isEmpty and clear work directly on the upstream
            // queue.
            if (subscription instanceof fuseable.QueueSubscription) {
                this.queueFuse = (fuseable.QueueSubscription) subscription;
            }
            // Downstream receives this relay rather than the upstream subscription, so its
            // requests and cancels go through request and cancel here.
            this.downstream.onSubscribe(this);
        }
    }

    @Override // fuseable.ConditionalSubscriber
    public final boolean tryOnNext(Object obj) {
        switch (this.kind) {
            case 0:
                // false means the item used no demand: either the stream is done, the filter
                // rejected the item, or downstream declined it.
                if (!this.done) {
                    boolean passed;
                    try {
                        passed = ((Filter) this.predicateOrMapper).test(obj);
                    } catch (Throwable th) {
                        MapExtensions.rethrowFatal(th);
                        this.upstream.cancel();
                        onError(th);
                        // Answering true after a failure stops the caller from requesting a
                        // replacement item.
                        return true;
                    }
                    if (passed && this.downstream.tryOnNext(obj)) {
                        return true;
                    }
                }
                return false;
            default:
                if (this.done) {
                    // Once done, the mapping path reports true so that nothing more is requested.
                    return true;
                }
                Object mapped;
                try {
                    mapped = ((Mapper) this.predicateOrMapper).apply(obj);
                    Objects.requireNonNull(mapped, "The mapper function returned a null value.");
                } catch (Throwable th) {
                    MapExtensions.rethrowFatal(th);
                    this.upstream.cancel();
                    onError(th);
                    return true;
                }
                // Downstream's own answer decides whether this item counts against demand.
                return this.downstream.tryOnNext(mapped);
        }
    }
}
