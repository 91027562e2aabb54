/*
 * A zero-argument callback whose mode number picks which effect to start with the stored scope,
 * viewModel and navigation. Modes 0 and 1 launch a new BillingHistoryItem through dn.H_2.o. Mode 2
 * calls SubscriptionManageComponents.launchInScope with invoiceItemLambda, and modes 3 to 10 call
 * SubscriptionManageKt.launchSheetEffect with emptyStateLambda. Any other value calls
 * ShoppingBagUi.launchInScope with lambdaTen, and every mode returns Unit.
 */
package app.subscription.manage;

import U.O1_2;

import app.bag5.ShoppingBagUi;
import app.bag5.ShoppingBagUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScheduledActionCallback implements Function0 {
    public final int mode;
    public final dn.C_2 scope;
    public final O1_2 viewModel;
    public final Z.a0_2 navigation;

    /**
     * Parameters map to fields in order: coroutineScope to scope, modalSheetState to viewModel and
     * mutableState to navigation; the last int sets mode.
     */
    public ScheduledActionCallback(dn.C_2 coroutineScope, O1_2 modalSheetState,
                            Z.a0_2 mutableState, int i) {
        this.mode = i;
        this.scope = coroutineScope;
        this.viewModel = modalSheetState;
        this.navigation = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Each call builds a fresh BillingHistoryItem with a null last argument and passes
                // it to dn.H_2.o between two nulls and the constant 3.
                BillingHistoryItem billingHistoryItem = new BillingHistoryItem(viewModel, navigation, null);
                dn.H_2.o(scope, null, null, billingHistoryItem, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                BillingHistoryItem billingHistoryItem = new BillingHistoryItem(viewModel, navigation, null);
                dn.H_2.o(scope, null, null, billingHistoryItem, 3);
                return Unit.INSTANCE;
            }
            case 2: {
                h0.b_2 composable = SubscriptionSheets.invoiceItemLambda;
                // Mode 2 is the only mode that uses invoiceItemLambda and the launchInScope of
                // SubscriptionManageComponents.
                SubscriptionManageComponents.launchInScope(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            // Modes 3 through 10 run the same call, so any of them gives the same result;
            // RemoveDialogContent uses 6 to 9.
            case 3: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            case 4: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            case 5: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            case 6: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            case 7: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            case 8: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            case 9: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            case 10: {
                h0.b_2 composable = SubscriptionSheets.emptyStateLambda;
                SubscriptionManageKt.launchSheetEffect(viewModel, navigation, scope, composable);
                return Unit.INSTANCE;
            }
            // Covers modes 11 and above as well as negative modes.
            default: {
                ShoppingBagUi.launchInScope(viewModel, navigation, scope, ShoppingBagUiKt.lambdaTen);
                return Unit.INSTANCE;
            }
        }
    }
}
