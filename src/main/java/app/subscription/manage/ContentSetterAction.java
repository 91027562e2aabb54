/*
 * Swaps the dialog content held in a shared state, then hides the sheet. Each invoke builds a
 * RemoveDialogContent from the captured view model, modifier, scope, sheet state and state, and
 * wraps it in an h0.b_2 with a key specific to the kind. It stores that through state.setValue and
 * only then calls SubscriptionManageKt.hideSheet. Kind 0 uses RemoveDialogContent's five-argument
 * form; kinds 1, 2 and any other value pass 3, 2 and 1 respectively.
 */
package app.subscription.manage;

import U.O1_2;

import app.subscription5.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContentSetterAction implements Function0 {

    public final int k;
    public final SubscriptionViewModel viewModel;
    public final l0.p_2 modifier;
    public final dn.C_2 scope;
    public final O1_2 sheetState;
    public final Z.a0_2 state;

    /**
     * This form fixes k at 0. The other constructor takes k explicitly and lists modifier before
     * viewModel.
     */
    public ContentSetterAction(SubscriptionViewModel viewModel, l0.p_2 modifier, dn.C_2 scope, O1_2 sheetState, Z.a0_2 state) {
        this.k = 0;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.scope = scope;
        this.sheetState = sheetState;
        this.state = state;
    }

    public ContentSetterAction(l0.p_2 modifier, SubscriptionViewModel viewModel, dn.C_2 scope, O1_2 sheetState, Z.a0_2 state, int k) {
        this.k = k;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.scope = scope;
        this.sheetState = sheetState;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.k) {
            case 0: {
                dn.C_2 scope = this.scope;
                O1_2 sheetState = this.sheetState;
                Z.a0_2 state = this.state;
                RemoveDialogContent removeDialogContent = new RemoveDialogContent(viewModel, modifier, scope, sheetState, state);
                // In every branch the content is stored before hideSheet is called, and the
                // RemoveDialogContent receives the very state object it is placed into.
                state.setValue(new h0.b_2(removeDialogContent, -1174737867, true));

                SubscriptionManageKt.hideSheet(sheetState, scope);
                return Unit.INSTANCE;

            }
            case 1: {
                dn.C_2 scope = this.scope;
                O1_2 sheetState = this.sheetState;
                Z.a0_2 state = this.state;
                // k 1 maps to RemoveDialogContent variant 3, k 2 to variant 2, and any other
                // non-zero k to variant 1, so the variant numbers run in reverse of k.
                RemoveDialogContent removeDialogContent = new RemoveDialogContent(modifier, viewModel, scope, sheetState, state, 3);
                state.setValue(new h0.b_2(removeDialogContent, 1587192952, true));

                SubscriptionManageKt.hideSheet(sheetState, scope);
                return Unit.INSTANCE;
            }
            case 2: {
                dn.C_2 scope = this.scope;
                O1_2 sheetState = this.sheetState;
                Z.a0_2 state = this.state;
                RemoveDialogContent removeDialogContent = new RemoveDialogContent(modifier, viewModel, scope, sheetState, state, 2);
                state.setValue(new h0.b_2(removeDialogContent, 1076180793, true));

                SubscriptionManageKt.hideSheet(sheetState, scope);
                return Unit.INSTANCE;
            }

        }
        // Any k other than 0, 1 or 2 lands here, building variant 1 with key 565168634.
        dn.C_2 scope = this.scope;
        O1_2 sheetState = this.sheetState;
        Z.a0_2 state = this.state;
        RemoveDialogContent removeDialogContent = new RemoveDialogContent(modifier, viewModel, scope, sheetState, state, 1);
        state.setValue(new h0.b_2(removeDialogContent, 565168634, true));

        SubscriptionManageKt.hideSheet(sheetState, scope);
        return Unit.INSTANCE;
    }
}
