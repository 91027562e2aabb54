package app.subscription.manage;

import billing.viewstate.ChangePlanViewState;

import androidx.compose.foundation.F0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shows downgrade details for mode 0 and upgrade details for any other mode.
 */
public final class ScreenLambda2 implements Function2 {
    public final int mode;
    public final ChangePlanViewState state;
    public final F0_2 composer;
    public final Function1 onEvent;
    public final Function0 onBack;

    /**
     * The changedBits parameter is not stored.
     */
    public ScreenLambda2(ChangePlanViewState state, F0_2 composer, Function1 onEvent, Function0 onBack, int changedBits, int i) {
        this.mode = i;
        this.state = state;
        this.composer = composer;
        this.onEvent = onEvent;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;
        Z.p_2 currentComposer = (Z.p_2) arg1;
        ((Integer) arg2).getClass();
        switch (mode) {
            case 0: {
                // The flags are always derived from 1 alone, so the caller's change flags are not
                // carried over.
                int changed = Z.b_2.t(1);
                SubscriptionSheets.showDowngradeDetails(state, composer, onEvent, onBack, currentComposer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed2 = Z.b_2.t(1);
                SubscriptionSheets.showUpgradeDetails(state, composer, onEvent, onBack, currentComposer, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
