/*
 * Filters items for a plain subscriber, built on BasicFuseableSubscriber. Only items the predicate
 * accepts are passed on, and one more item is requested from upstream each time an item is
 * dropped. A predicate failure cancels upstream and ends the stream with that error.
 */
package rx.operators;

import app.callbacks2.Filter;

import app.common.MapExtensions;

import rx.Subscriber;

public final class FilterSubscriber extends subscribers.BasicFuseableSubscriber implements fuseable.ConditionalSubscriber {
    public final Filter predicate;

    public FilterSubscriber(Subscriber subscriber, Filter filter) {
        super(subscriber);
        this.predicate = filter;
    }

    @Override // fuseable.ConditionalSubscriber
    public final boolean tryOnNext(Object obj) {
        if (this.done) {
            return false;
        }
        boolean passed;
        try {
            passed = this.predicate.test(obj);
        } catch (Throwable th) {
            MapExtensions.rethrowFatal(th);
            this.upstream.cancel();
            onError(th);
            return true;
        }
        if (passed) {
            this.downstream.onNext(obj);
        }
        // The flag tells onNext whether demand was used. false makes onNext request one
        // replacement, and true after an error prevents that request.
        return passed;
    }

    @Override // fuseable.QueueFuseable
    public final int requestFusion(int mode) {
        // Returns 0 for every requested mode, so fusion is never granted.
        return 0;
    }

    @Override // rx.Subscriber
    public final void onNext(Object obj) {
        if (tryOnNext(obj)) {
            return;
        }
        this.upstream.request(1L);
    }

    @Override // fuseable.SimpleQueue
    public final Object poll() {
        fuseable.SimpleQueue simpleQueue = this.queueFuse;
        Filter filter = this.predicate;
        Object polled;
        // Skips queued items until one passes the predicate. A null from the queue ends the search
        // and is returned as null.
        do {
            polled = simpleQueue.poll();
            if (polled == null) {
                return null;
            }
        } while (!filter.test(polled));
        return polled;
    }
}
