/*
 * Forwards a DataFlow to a wrapped delegate. getData passes straight through, while collect wraps
 * the caller's function in a DiscountResult with a null second argument and hands it to the
 * delegate.
 */
package app.flow3;

import app.datastore.DataFlow;
import app.flow.ActionFlow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DelegatingDataStore implements DataFlow {
    public final DataFlow delegate;

    public DelegatingDataStore(DataFlow delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(Function2 function, Continuation continuation) {
        DiscountResult collector = new DiscountResult(function, null);
        // The delegate's result is returned unchanged.
        return this.delegate.collect(collector, continuation);
    }

    @Override
    public final ActionFlow getData() {
        return this.delegate.getData();
    }
}
