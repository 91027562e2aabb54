/*
 * Defers a call that takes a single long, picking one of ten static targets by kind when invoke
 * runs and returning that target's result.
 */
package app.eldania;

import com.braze.managers.a0_2;
import com.braze.managers.h_2;
import com.braze.managers.i_2;
import com.braze.managers.m_2;
import com.braze.managers.n_2;
import com.braze.managers.r_2;
import com.braze.triggers.managers.d_2;
import com.braze.triggers.managers.f_2;

import kotlin.jvm.functions.Function0;

public final class LongCall implements Function0 {
    @Override
    public final Object invoke() {
        // Kinds 0 through 8 each have their own case; 9 and any out-of-range value reach the
        // default.
        return switch (kind) {
            case 0 -> d_2.a(value);
            case 1 -> f_2.a(value);
            case 2 -> com.braze.dispatch.f_2.c(value);
            case 3 -> a0_2.a(value);
            case 4 -> h_2.a(value);
            case 5 -> i_2.a(value);
            case 6 -> m_2.b(value);
            case 7 -> n_2.a(value);
            case 8 -> r_2.a(value);
            default -> com.braze.models.outgoing.event.a_2.b(value);
        };
    }

    /**
     * Kind comes before the long here, unlike ActionLongCall and ConfigCall, so check argument
     * order when constructing one.
     */
    public LongCall(int k, long l) {
        kind = k;
        value = l;
    }
    public final int kind;
    public final long value;
}
