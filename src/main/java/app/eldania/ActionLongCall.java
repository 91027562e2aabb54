/*
 * Wraps a deferred call as a Function0: invoke picks one of three static functions by kind, passes
 * them the stored target and long, and returns the result.
 */
package app.eldania;

import com.braze.triggers.actions.a_2;
import com.braze.triggers.managers.f_2;
import com.braze.triggers.managers.g_2;

import kotlin.jvm.functions.Function0;

public final class ActionLongCall implements Function0 {
    @Override
    public final Object invoke() {
        // Only kinds 0 and 1 have their own branch; any other value, negative included, falls to
        // the default.
        return switch (kind) {
            case 0 -> f_2.a(target, value);
            case 1 -> g_2.a(target, value);
            default -> g_2.b(target, value);
        };
    }

    public ActionLongCall(a_2 t, long l, int i) {
        kind = i;
        target = t;
        value = l;
    }
    public final int kind;
    public final a_2 target;
    public final long value;

}
