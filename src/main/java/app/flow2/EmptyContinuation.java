/*
 * Shared no-op continuation: its context is always the empty coroutine context, and resumeWith
 * discards whatever it is given.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Continuation with an empty context that ignores every result. */
public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    public static final EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

    @Override
    public final CoroutineContext getContext() { return emptyContext; }

    /**
     * Failure results are dropped as well, not rethrown, so an error resumed into this instance is
     * silent.
     */
    @Override
    public final void resumeWith(Object result) { }
}
