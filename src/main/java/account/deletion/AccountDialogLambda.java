/*
 * Captures a modifier, a flag and an x2.A_2 so that invoke can run either DeleteAccountScreen
 * (variant 0) or showPlanSelection (variant 1) with the first argument it receives. The two
 * constructors differ only in parameter order, and that order selects the variant.
 */
package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.subscription.manage.SubscriptionSheets;

public final class AccountDialogLambda implements Function2 {
    public final int variant;
    public final l0.p_2 modifier;
    public final boolean enabled;
    public final x2.A_2 navController;

    public AccountDialogLambda(l0.p_2 modifier, boolean z, x2.A_2 navController, int i) {
        this.variant = 0;
        this.modifier = modifier;
        this.enabled = z;
        this.navController = navController;
    }

    public AccountDialogLambda(x2.A_2 navController, l0.p_2 modifier, boolean z, int i) {
        this.variant = 1;
        this.navController = navController;
        this.modifier = modifier;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        switch (this.variant) {
            case 0:
                ((Integer) obj2).getClass();
                // Passes a fixed value through Z.b_2.t rather than any stored flags; the
                // plan-selection branch uses 385 instead.
                DeleteAccountScreenKt.DeleteAccountScreen(Z.b_2.t(1), composer, this.modifier, this.navController, this.enabled);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                SubscriptionSheets.showPlanSelection(Z.b_2.t(385), composer, this.modifier, this.navController, this.enabled);
                return Unit.INSTANCE;
        }
    }
}
