/*
 * Wraps a coroutine context together with a throwable: each CoroutineContext operation is
 * forwarded unchanged to the delegate, so lookups and folds behave exactly as the delegate's,
 * while the cause is only stored and never read here.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Context that forwards every operation to {@code delegate} and carries {@code cause} along. */
public final class ContextWrapper2 implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable cause;

    public ContextWrapper2(CoroutineContext delegate, Throwable cause) {
        this.delegate = delegate;
        this.cause = cause;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final Element get(Key key) {
        return this.delegate.get(key);
    }

    /**
     * Returns the delegate's result rather than a new wrapper, so the cause does not carry over
     * into the context this yields; plus below behaves the same way.
     */
    @Override
    public final CoroutineContext minusKey(Key key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.delegate.plus(context);
    }
}
