/*
 * Renders a ContentSheet from inside a composition, with kind choosing between two variants. The
 * variants differ only in the ClickLambda variant (1 or 3), the key given to h0.g_2.d (557178891
 * or 2005662269) and the ScheduledActionCallback code (4 or 10). The dismiss callback comes from
 * composer.L. A new ScheduledActionCallback is built and handed to composer.i0 only when
 * composer.i returns true for the scope or the sheet state, or when L returns Z.l_2.a; otherwise
 * the stored value is reused.
 */
package app.subscription.manage;

import U.O1_2;

import app.subscription5.SubscriptionViewModel;
import app.subscription9.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomSheetLambda implements Function2 {

    public final int kind;
    public final dn.C_2 scope;
    public final O1_2 sheetState;
    public final SubscriptionViewModel viewModel;
    /** Holds the dialog content. */
    public final Z.a0_2 state;

    public BottomSheetLambda(int kind, O1_2 sheetState, Z.a0_2 state, dn.C_2 scope, SubscriptionViewModel viewModel) {
        this.kind = kind;
        this.scope = scope;
        this.sheetState = sheetState;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Z.p_2 composer = (Z.p_2) composerArg;
                int changed = (Integer) changedArg;
                // The body runs only when composer.O returns true. Its second argument is (changed
                // & 3) != 2, so a changed value of 2 passes false and a value of 3 passes true.
                // When O returns false, composer.R is called instead and no sheet is built.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    h0.b_2 composableLambda = h0.g_2.d(557178891, new ClickLambda(viewModel, 1), composer);
                    dn.C_2 scope = this.scope;
                    boolean scopeChanged = composer.i(scope);
                    O1_2 sheetState = this.sheetState;
                    // The non-short-circuit | makes composer.i run for both the scope and the
                    // sheet state every time, even when the first call already returned true.
                    boolean anyChanged = scopeChanged | composer.i(sheetState);
                    Object remembered = composer.L();

                    if (anyChanged || remembered == Z.l_2.a) {
                        remembered = new ScheduledActionCallback(scope, sheetState, state, 4);
                        composer.i0(remembered);
                    }

                    ComponentsKt.ContentSheet(composableLambda, false, (Function0) remembered, composer, 6, 2);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                Z.p_2 composer = (Z.p_2) composerArg;
                int changed = (Integer) changedArg;
                // Same structure as kind 0. Only the lambda key, ClickLambda variant 3 and
                // callback code 10 differ.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    h0.b_2 composableLambda = h0.g_2.d(2005662269, new ClickLambda(viewModel, 3), composer);
                    dn.C_2 scope = this.scope;
                    boolean scopeChanged = composer.i(scope);
                    O1_2 sheetState = this.sheetState;
                    boolean anyChanged = scopeChanged | composer.i(sheetState);
                    Object remembered = composer.L();

                    if (anyChanged || remembered == Z.l_2.a) {
                        remembered = new ScheduledActionCallback(scope, sheetState, state, 10);
                        composer.i0(remembered);
                    }

                    ComponentsKt.ContentSheet(composableLambda, false, (Function0) remembered, composer, 6, 2);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
        }

    }
}
