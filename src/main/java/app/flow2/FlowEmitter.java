/*
 * Collector that forwards each value to flow.i and reports either the suspension marker or Unit,
 * so callers can tell whether the call suspended.
 */
package app.flow2;

import gn.j_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Passes each collected value on to the wrapped target. */
public final class FlowEmitter implements j_2 {
    public final fn.v_2 flow;

    public FlowEmitter(fn.s flow) { this.flow = flow; }

    @Override
    public final Object d(Object value, Continuation c) {
        Object result = flow.i(value, c);
        // Any result other than the suspension marker is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
