/*
 * Replays ApplyPromoContinuation.apply or ComponentsKt.CollapsedBagIcon with one stored int and
 * with the first argument as composer.
 */
package account.deletion;

import app.subscription9.ComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AccountSimpleLambda implements Function2 {
    public final int variant;
    public final int value;

    /**
     * The one-argument constructor gives variant 1 and the two-argument one gives variant 0.
     */
    public AccountSimpleLambda(int i) {
        this.variant = 1;
        this.value = i;
    }

    public AccountSimpleLambda(int i, int i2) {
        this.variant = 0;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        switch (this.variant) {
            case 0:
                ((Integer) obj2).getClass();
                // apply receives value unchanged together with fixed flags from Z.b_2.t(1),
                // whereas CollapsedBagIcon gets value itself, with its lowest bit set, as its
                // flags.
                int i = Z.b_2.t(1);
                ApplyPromoContinuation.apply(this.value, composer, i);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                ComponentsKt.CollapsedBagIcon(Z.b_2.t(this.value | 1), composer);
                return Unit.INSTANCE;
        }
    }
}
