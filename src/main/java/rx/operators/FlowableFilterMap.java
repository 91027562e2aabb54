/*
 * Operator over an upstream Flowable; kind decides which subscriber is attached to it. Kind 0
 * filters with a Filter payload, kind 1 maps with a Mapper payload, and any other kind wraps the
 * subscriber in BillingHistoryItem. For filtering and mapping, conditional subscribers get
 * FilterMapSubscriber so they can report unused demand. Plain subscribers get FilterSubscriber or
 * Database instead.
 */
package rx.operators;

import app.callbacks2.Filter;
import app.callbacks2.Mapper;
import app.callbacks2.Sink;

import rx.Flowable;
import rx.Subscriber;

public final class FlowableFilterMap extends FlowableSource implements Sink {
    public final int kind;
    public final Object payload;

    public FlowableFilterMap(Flowable flowable, Object payload, int kind) {
        super(flowable);
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 2 with this object as its own payload sends subscribeActual into the default branch.
     */
    public FlowableFilterMap(SourceFlowable sourceFlowable) {
        super(sourceFlowable);
        this.kind = 2;
        this.payload = this;
    }

    @Override // app.callbacks2.Sink
    public void accept(Object obj) {
    }

    @Override // rx.Flowable
    public final void subscribeActual(Subscriber subscriber) {
        switch (this.kind) {
            case 0: {
                Filter filter = (Filter) this.payload;
                if (subscriber instanceof fuseable.ConditionalSubscriber) {
                    this.source.subscribe(new FilterMapSubscriber((fuseable.ConditionalSubscriber) subscriber, filter, 0));
                } else {
                    this.source.subscribe(new FilterSubscriber(subscriber, filter));
                }
                break;
            }
            case 1: {
                Mapper mapper = (Mapper) this.payload;
                if (subscriber instanceof fuseable.ConditionalSubscriber) {
                    this.source.subscribe(new FilterMapSubscriber((fuseable.ConditionalSubscriber) subscriber, mapper, 1));
                } else {
                    this.source.subscribe(new Database(subscriber, mapper));
                }
                break;
            }
            default: {
                // The cast succeeds for the second constructor. Any kind other than 0 or 1 passed
                // to the first constructor needs a FlowableFilterMap payload.
                BillingHistoryItem orderHistoryItem = new BillingHistoryItem(subscriber, (FlowableFilterMap) this.payload);
                this.source.subscribe(orderHistoryItem);
                break;
            }
        }
    }
}
