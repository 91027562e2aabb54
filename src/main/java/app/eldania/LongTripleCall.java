/*
 * Stores three longs and, on invoke, passes them in construction order to one of two
 * three-argument functions chosen by kind.
 */
package app.eldania;

import com.braze.managers.n_2;
import com.braze.triggers.managers.c_2;

import kotlin.jvm.functions.Function0;

public final class LongTripleCall implements Function0 {
    @Override
    public final Object invoke() {
        // The locals are read in a different order, but l0, l1 and l2 still hold first, second and
        // third, so the callee sees constructor order.
        long l1 = second, l2 = third, l0 = first;
        return switch (kind) {
            case 0 -> c_2.a(l0, l1, l2);
            default -> n_2.a(l0, l1, l2);
        };
    }

    public LongTripleCall(long l0, long l1, long l2, int k) {
        kind = k;
        first = l0;
        second = l1;
        third = l2;
    }
    public final int kind;
    public final long first;
    public final long second;
    public final long third;
}
