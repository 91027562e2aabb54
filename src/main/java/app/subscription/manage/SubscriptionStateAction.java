/*
 * A callback over a SubscriptionViewModel3 that calls startObserving in mode 0; any other mode
 * stores a copy of uiState carrying ThemeConfig.LOADING, then launches a ChangePlanLambda through
 * dn.H_2.o.
 */
package app.subscription.manage;

import app.di5.ThemeConfig;
import app.subscription5.ChangePlanLambda;
import app.subscription5.SubscriptionViewModel3;
import billing.viewstate.ChangePlanViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscriptionStateAction implements Function0 {
    public final int mode;
    public final SubscriptionViewModel3 viewModel;

    public SubscriptionStateAction(SubscriptionViewModel3 subscriptionViewModel3, int select) {
        this.mode = select;
        this.viewModel = subscriptionViewModel3;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                viewModel.startObserving();
                return Unit.INSTANCE;
            default:
                gn.o0_2 mutableStateFlow = viewModel.uiState;
                // Each pass rereads the current value and builds its copy from that same value.
                // The loop ends only when j returns true for that pair, so the stored copy always
                // comes from the value read in the same pass.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    ChangePlanViewState changePlanViewState = (ChangePlanViewState) value;
                    if (mutableStateFlow.j(value, ChangePlanViewState.copy$default(changePlanViewState, null, null, null, null, null, null, null, ThemeConfig.LOADING, 127))) {
                        break;
                    }
                }
                dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, new ChangePlanLambda(viewModel, null), 3);
                return Unit.INSTANCE;
        }
    }
}
