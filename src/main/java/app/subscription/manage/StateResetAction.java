/*
 * Resets part of a ReactivationViewModel's state, then calls
 * SubscriptionManageComponents.launchInScope with the captured sheet state, mutable state, scope
 * and DurationSheets.invoiceItemLambda. Kind 0 replaces the value of the view model's state flow
 * with a copy whose status is SubscriptionStatus.activeStatus. Any other kind sets
 * subscriptionState to BagEmpty.INSTANCE and clears hasPendingCoupon. Each flow update finishes
 * before the launch call.
 */
package app.subscription.manage;

import U.O1_2;

import app.bag5.BagEmpty;
import app.di5.SubscriptionStatus;
import app.subscription5.ReactivationViewModel;
import billing.viewstate.ReactivateSubscriptionViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {

    public final int k;
    public final ReactivationViewModel navigator;
    public final dn.C_2 pending;
    public final O1_2 data;
    public final Z.a0_2 target;

    /**
     * Field names do not follow the arguments' roles. The view model is stored as navigator, the
     * scope as pending, the sheet state as data and the mutable state as target.
     */
    public StateResetAction(ReactivationViewModel navigator, dn.C_2 pending, O1_2 data, Z.a0_2 target, int k) {
        this.k = k;
        this.navigator = navigator;
        this.pending = pending;
        this.data = data;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (this.k) {
            case 0: {
                h0.b_2 composableLambda = DurationSheets.invoiceItemLambda;
                ReactivationViewModel reactivationViewModel = this.navigator;
                dn.C_2 coroutineScope = this.pending;
                O1_2 modalSheetState = this.data;
                Z.a0_2 mutableState = this.target;

                gn.o0_2 mutableStateFlow = reactivationViewModel.state;
                Object value;
                boolean updated;

                // Reads the current value and calls j with it and a fresh copy, repeating until j
                // returns true. Each retry re-reads the value, so the copy is always built from
                // the value just read.
                do {
                    value = mutableStateFlow.getValue();
                    // The value read must be a ReactivateSubscriptionViewState, or the cast throws
                    // before j is called.
                    updated = mutableStateFlow.j(value, ReactivateSubscriptionViewState.copy((ReactivateSubscriptionViewState) value, SubscriptionStatus.activeStatus, null, null, null, null, null, false, false, false, null, null, null, null, 131070));
                } while (!updated);

                SubscriptionManageComponents.launchInScope(modalSheetState, mutableState, coroutineScope, composableLambda);
                return Unit.INSTANCE;
            }
        }
        h0.b_2 composableLambda2 = DurationSheets.invoiceItemLambda;
        ReactivationViewModel viewModel = this.navigator;
        O1_2 modalSheetState = this.data;
        dn.C_2 coroutineScope2 = this.pending;
        Z.a0_2 mutableState = this.target;
        gn.o0_2 mutableStateFlow = viewModel.subscriptionState;
        Object current;
        // Same read-and-retry loop as kind 0, but the new value is always BagEmpty.INSTANCE,
        // whatever the current value is.
        do {
            current = mutableStateFlow.getValue();
        } while (!mutableStateFlow.j(current, BagEmpty.INSTANCE));
        // Cleared only after the flow holds BagEmpty and before the launch.
        viewModel.hasPendingCoupon = false;

        SubscriptionManageComponents.launchInScope(modalSheetState, mutableState, coroutineScope2, composableLambda2);
        return Unit.INSTANCE;


    }
}
