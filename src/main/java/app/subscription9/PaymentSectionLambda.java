/*
 * Stores a modifier and a long value and, when invoked with a Composer, forwards them to
 * ComponentsKt.SectionDivider.
 */
package app.subscription9;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import app.pagecache.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaymentSectionLambda implements Function2 {
    public final Modifier modifier;
    public final long durationMs;

    public PaymentSectionLambda(Modifier modifier, long durationMs, int changed) {
        this.modifier = modifier;
        this.durationMs = durationMs;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The flags are always updateChangedFlags(1), independent of the second invoke argument,
        // which must still be a Number.
        int i = 1;
        ComponentsKt.SectionDivider(this.modifier, this.durationMs, composer, ComposerUtils.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
