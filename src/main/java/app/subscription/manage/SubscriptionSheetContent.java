/*
 * Holds a composable call for later that draws one of three subscription screens with the same
 * navigator, modifier and two callbacks. Mode 0 draws showPlanChangeFlow and mode 1 draws
 * PauseScreen. Every other mode, including the fixed 2 of the five-argument constructor, draws
 * ManageSubscriptionScreen. Each of the three gets the value of Z.b_2.t(1) first and the composer
 * second.
 */
package app.subscription.manage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubscriptionSheetContent implements Function2 {
    public final int mode;
    public final l0.p_2 composer;
    public final x2.A_2 navigator;
    public final Function0 onDismiss;
    public final Function1 onEvent;

    /**
     * Here navController comes before modifier, the reverse of the other constructor, and the last
     * int sets mode.
     */
    public SubscriptionSheetContent(x2.A_2 navController, l0.p_2 modifier, Function0 function0, Function1 function1, int i, int case_index) {
        this.mode = case_index;
        this.navigator = navController;
        this.composer = modifier;
        this.onDismiss = function0;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.mode) {
            case 0: {
                Z.p_2 currentComposer = (Z.p_2) arg1;
                ((Integer) arg2).getClass();
                // Every branch starts its flags from the constant 1; arg2 is only type-checked.
                int changed = Z.b_2.t(1);
                SubscriptionSheets.showPlanChangeFlow(changed, currentComposer, onDismiss, onEvent, composer, navigator);
                return Unit.INSTANCE;
            }
            case 1: {
                Z.p_2 currentComposer = (Z.p_2) arg1;
                ((Integer) arg2).getClass();
                int changed = Z.b_2.t(1);
                PauseScreenKt.PauseScreen(changed, currentComposer, onDismiss, onEvent, composer, navigator);
                return Unit.INSTANCE;
            }
            default: {
                Z.p_2 currentComposer = (Z.p_2) arg1;
                ((Integer) arg2).getClass();
                int changed = Z.b_2.t(1);
                SubscriptionManageComponents.ManageSubscriptionScreen(changed, currentComposer, onDismiss, onEvent, composer, navigator);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Always builds mode 2, so invoke goes to ManageSubscriptionScreen.
     */
    public SubscriptionSheetContent(l0.p_2 modifier, x2.A_2 navController, Function0 function0, Function1 function1, int i) {
        this.mode = 2;
        this.composer = modifier;
        this.navigator = navController;
        this.onDismiss = function0;
        this.onEvent = function1;
    }
}
