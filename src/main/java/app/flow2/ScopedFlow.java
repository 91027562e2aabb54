/*
 * Operator flow whose collection just calls the upstream flow's b with the same collector; h adds
 * no step of its own. e builds a copy with a new context, int setting and owner but the same
 * upstream d, and f exposes that upstream.
 */
package app.flow2;

import gn.j_2;

import app.flow2.g_2;
import app.flow2.i_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Operator flow that hands its collector straight to the upstream flow. */
public final class ScopedFlow extends i_2 {

    public ScopedFlow(int index, fn.a_2 owner, gn.i_2 c,
                                               CoroutineContext coroutineContext) {
        super(index, owner, c, coroutineContext);
    }

    @Override
    public final g_2 e(CoroutineContext ctx, int i, fn.a_2 owner) {
        return new ScopedFlow(i, owner, this.d, ctx);
    }

    @Override
    public final gn.i_2 f() { return this.d; }

    @Override
    public final Object h(j_2 flowCollector, Continuation continuation) {
        Object b = this.d.b(flowCollector, continuation);
        // A non-suspended upstream result is reported as Unit.
        return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : Unit.INSTANCE;
    }
}
