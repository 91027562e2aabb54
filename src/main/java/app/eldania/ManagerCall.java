/*
 * Defers a one-argument call on a trigger action object: invoke selects one of eleven static
 * functions by kind and returns its result.
 */
package app.eldania;

import com.braze.triggers.actions.a_2;
import com.braze.triggers.managers.b_2;
import com.braze.triggers.managers.f_2;
import com.braze.triggers.managers.g_2;

import kotlin.jvm.functions.Function0;

public final class ManagerCall implements Function0 {
    @Override
    public final Object invoke() {
        // Kinds 0 to 9 each have a case; 10 and any value outside 0 to 9 take the default.
        return switch (kind) {
            case 0 -> com.braze.triggers.managers.a_2.a(target);
            case 1 -> b_2.b(target);
            case 2 -> b_2.c(target);
            case 3 -> f_2.g(target);
            case 4 -> f_2.d(target);
            case 5 -> f_2.f(target);
            case 6 -> f_2.c(target);
            case 7 -> g_2.a(target);
            case 8 -> g_2.b(target);
            case 9 -> g_2.c(target);
            default -> com.braze.events.a_2.a(target);
        };
    }

    /**
     * Target comes first and kind last, the reverse of LongCall's argument order.
     */
    public ManagerCall(a_2 t, int k) {
        kind = k;
        target = t;
    }
    public final int kind;
    public final a_2 target;
}
