/*
 * Holds the inputs to one ComponentsKt.PromoCodeInput call and replays that call when invoked with
 * a Composer, returning Unit.
 */
package app.subscription9;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BannerLambda implements Function2 {
    public final String label;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final float widthFraction;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;

    public BannerLambda(String label, boolean flagOne, boolean flagTwo, float widthFraction, Function1 onFirst, Function1 onSecond, Function1 onThird, int changed) {
        this.label = label;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.widthFraction = widthFraction;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The flags sent to PromoCodeInput are always ComposerUtils.updateChangedFlags(1),
        // whatever the second invoke argument holds. That argument is still cast to Number, so a
        // non-number there throws ClassCastException.
        int i = 1;
        ComponentsKt.PromoCodeInput(this.label, this.flagOne, this.flagTwo, this.widthFraction, this.onFirst, this.onSecond, this.onThird, composer, ComposerUtils.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
