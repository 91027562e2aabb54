/*
 * Wraps a DualRewardsStore. fetchPdf passes its Kotlin coroutine continuation to the store's
 * subscriptionFlow and returns that call's result unchanged.
 */
package app.subscription;

import kotlin.coroutines.Continuation;

import app.rewards4.DualRewardsStore;

public final class PriceFormatter {
    public final DualRewardsStore store;

    public PriceFormatter(DualRewardsStore store) {
        this.store = store;
    }

    public final Object fetchPdf(Continuation continuation) {
        return this.store.subscriptionFlow(continuation);
    }
}
