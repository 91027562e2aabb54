/*
 * Holds every argument of MarketingPrefsScreenKt.actionButton so that invoke can call it again. It
 * passes the first argument as composer and the stored flags with their lowest bit set, and the
 * second argument must be a non-null Integer.
 */
package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountToggleLambda implements Function2 {
    public final l0.p_2 modifier;
    public final boolean checked;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final int changedFlags;

    public AccountToggleLambda(l0.p_2 modifier, boolean z, boolean z2, Function1 function1, Function0 function0, int i) {
        this.modifier = modifier;
        // checked comes before enabled in both the constructor and the actionButton call.
        this.checked = z;
        this.enabled = z2;
        this.onValueChange = function1;
        this.onClick = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        ((Integer) obj2).getClass();
        int i = Z.b_2.t(this.changedFlags | 1);
        MarketingPrefsScreenKt.actionButton(this.modifier, this.checked, this.enabled, this.onValueChange, this.onClick, composer, i);
        return Unit.INSTANCE;
    }
}
