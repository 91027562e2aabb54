/*
 * Replays a SubscriptionComposablesKt.Spacer call for a stored float value with the given
 * Composer.
 */
package app.subscription9;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatLambda implements Function2 {
    public final float value;
    public final int flags;

    /**
     * flags comes first in the parameter list. invoke passes updateChangedFlags(1 | flags), so
     * flags 4 gives 5.
     */
    public FloatLambda(int flags, float value) {
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        int i = flags;
        SubscriptionComposablesKt.Spacer(this.value, composer, ComposerUtils.updateChangedFlags(1 | i));
        return Unit.INSTANCE;
    }
}
