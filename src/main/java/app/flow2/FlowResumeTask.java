/*
 * Collector whose d method branches on kind, with the three untyped fields meaning something
 * different for each kind. Kind 0, built by the two-argument constructor, holds a context, a value
 * computed from it by in.A_2.b, and an E_2 wrapping the downstream collector, and passes each
 * value to c_2.b along with them. Kind 1 reads a list from the first holder and, when it has more
 * than one entry, sets the second holder to true and passes the action's c to the third's h. Any
 * other kind stores into the first holder the value ANDed with a stored two-argument predicate.
 */
package app.flow2;

import A.P0_2;

import Z.a0_2;
import Z.f0_2;
import Z.p0_2;

import gn.j_2;

import app.flow2.E_2;
import app.flow2.c_2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * Collector whose behaviour is picked by {@code kind}: 0 passes values on within another
 * context, 1 and 2 update state holders.
 */
public final class FlowResumeTask implements j_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public FlowResumeTask(a0_2 first, Object second, a0_2 third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public FlowResumeTask(j_2 downstream, CoroutineContext context) {
        this.kind = 0;
        this.first = context;
        this.second = in.A_2.b(context);
        this.third = new E_2(downstream, null);
    }

    @Override
    public final Object d(Object value, Continuation continuation) {
        switch (kind) {
            case 0: {
                CoroutineContext context = (CoroutineContext) this.first;
                E_2 block = (E_2) this.third;
                Object result = c_2.b(context, value, this.second, block, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                d.a_2 action = (d.a_2) value;
                // Lists with zero or one entry leave both holders untouched; the value still
                // completes with Unit.
                if (((List<?>) ((a0_2) this.first).getValue()).size() > 1) {
                    ((a0_2) this.second).setValue(Boolean.TRUE);
                    ((f0_2) this.third).h(action.c);
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean selected = (Boolean) value;
                P0_2 instance = (P0_2) this.second;
                // The && short-circuits: a false value skips the predicate call entirely and false
                // is stored.
                boolean computed = selected && ((Boolean) ((Function2) ((a0_2) this.third).getValue())
                        .invoke(instance.a.m(), instance.d.getValue())).booleanValue();
                ((p0_2) this.first).setValue(computed);
                return Unit.INSTANCE;
            }
        }
    }
}
