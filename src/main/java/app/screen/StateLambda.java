/*
 * Runs one of two view model updates chosen by kind and then calls onDone. Kind 0 swaps the coupon
 * state flow to EmptyState.INSTANCE. Every other kind passes false to updateUSPriceChangeState, so
 * kind 1 and all remaining values behave alike.
 */
package app.screen;

import app.bag.CouponResult;
import app.bag.EmptyState;
import app.subscription2.SubscriptionViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateLambda implements Function0 {
    public final SubscriptionViewModel owner;
    public final Function0 onDone;
    public final int kind;

    public StateLambda(SubscriptionViewModel owner, Function0 onDone, int i) {
        this.kind = i;
        this.owner = owner;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableStateFlow mutableStateFlow = this.owner.get_couponState();
                Object obj;
                CouponResult couponResult;
                // Retries until compareAndSet succeeds against the value just read, so a
                // concurrent write between read and set causes another loop rather than a lost
                // reset. Each read is cast to CouponResult, which throws if the flow holds another
                // type.
                do {
                    obj = mutableStateFlow.getValue();
                    couponResult = (CouponResult) obj;
                } while (!mutableStateFlow.compareAndSet(obj, EmptyState.INSTANCE));
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.owner.updateUSPriceChangeState(false);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.owner.updateUSPriceChangeState(false);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
