/*
 * Holds a composable call for later that renders DowngradeContent when mode is 0 and
 * UpgradeContent otherwise, passing the stored ChangePlanViewState, ScrollState and both
 * callbacks.
 */
package app.subscription.manage;

import billing.viewstate.ChangePlanViewState;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda2 implements Function2 {
    public final int mode;
    public final ChangePlanViewState state;
    /**
     * Despite its name, this holds the ScrollState, which fills the second argument of both
     * content calls.
     */
    public final ScrollState composer;
    public final Function1 onEvent;
    public final Function0 onBack;

    public ScreenLambda2(ChangePlanViewState state, ScrollState composer, Function1 onEvent, Function0 onBack, int changedBits, int i) {
        this.mode = i;
        this.state = state;
        this.composer = composer;
        this.onEvent = onEvent;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;
        Composer currentComposer = (Composer) arg1;
        ((Integer) arg2).getClass();
        switch (mode) {
            case 0: {
                // Both branches get their flags from updateChangedFlags(1), not from arg2, whose
                // value is only type-checked.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                SubscriptionSheetsKt.DowngradeContent(state, composer, onEvent, onBack, currentComposer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                SubscriptionSheetsKt.UpgradeContent(state, composer, onEvent, onBack, currentComposer, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
