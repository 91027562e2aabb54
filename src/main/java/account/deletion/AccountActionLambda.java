/*
 * Packs the arguments of one of three UI calls into a Function2 so the call can be run again later
 * with a fresh first argument. Each constructor fixes variant and decides which Object field holds
 * the label, the modifier or the action. invoke switches on variant, casts those fields back and
 * forwards them to switchRow, SubscriptionActionButton or NoInternetError.
 */
package account.deletion;

import app.subscription9.ComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.subscription.ui2.SubscriptionContent;

public final class AccountActionLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for switchRow, 1 for SubscriptionActionButton and 2 for
     * NoInternetError, which is also the branch any other value would reach.
     */
    public final int variant;
    /**
     * Holds a String for variants 0 and 1 but a Function0 for variant 2.
     */
    public final Object labelOrAction;
    public final boolean enabled;
    public final Function1 onValueChange;
    /**
     * Holds an l0.p_2 for variants 0 and 2 but a Function0 for variant 1, and the casts in invoke
     * rely on this pairing.
     */
    public final Object modifierOrAction;
    public final int changedFlags;

    public AccountActionLambda(l0.p_2 modifier, String str, boolean z, Function1 function1, int i) {
        this.variant = 0;
        this.modifierOrAction = modifier;
        this.labelOrAction = str;
        this.enabled = z;
        this.onValueChange = function1;
        this.changedFlags = i;
    }

    public AccountActionLambda(l0.p_2 modifier, boolean z, Function1 function1, Function0 function0, int i) {
        this.variant = 2;
        this.modifierOrAction = modifier;
        this.enabled = z;
        this.onValueChange = function1;
        this.labelOrAction = function0;
        this.changedFlags = i;
    }

    public AccountActionLambda(String str, boolean z, Function1 function1, Function0 function0, int i) {
        this.variant = 1;
        this.labelOrAction = str;
        this.enabled = z;
        this.onValueChange = function1;
        this.modifierOrAction = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        l0.p_2 modifier;
        String str;
        boolean z;
        Function1 function1;
        int i;
        // The second argument must be a non-null Integer, or the cast and getClass throw before
        // any call is made.
        Z.p_2 composer = (Z.p_2) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                modifier = (l0.p_2) this.modifierOrAction;
                str = (String) this.labelOrAction;
                z = this.enabled;
                function1 = this.onValueChange;
                // Sets the lowest bit of the stored flags before passing them through Z.b_2.t, so
                // 6 becomes 7 and 7 stays 7.
                i = Z.b_2.t(this.changedFlags | 1);
                MarketingPrefsScreenKt.switchRow(modifier, str, z, function1, composer, i);
                return Unit.INSTANCE;
            case 1:
                str = (String) this.labelOrAction;
                z = this.enabled;
                function1 = this.onValueChange;
                Function0 action = (Function0) this.modifierOrAction;
                i = Z.b_2.t(this.changedFlags | 1);
                SubscriptionContent.SubscriptionActionButton(str, z, function1, action, composer, i);
                return Unit.INSTANCE;
            default:
                modifier = (l0.p_2) this.modifierOrAction;
                z = this.enabled;
                function1 = this.onValueChange;
                Function0 action2 = (Function0) this.labelOrAction;
                i = Z.b_2.t(this.changedFlags | 1);
                ComponentsKt.NoInternetError(modifier, z, function1, action2, composer, i);
                return Unit.INSTANCE;
        }
    }
}
