/*
 * Defers a call to SubscriptionManageComponentsKt.ReactivateSubscriptionButton. It forwards the
 * two booleans, both callbacks and the ReactivationViewModel in the order they were captured.
 */
package app.subscription.manage;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.subscription5.ReactivationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DismissLambda implements Function2 {

    public final boolean flag;
    public final Function0 onDismiss;
    public final boolean loading;
    public final ReactivationViewModel viewModel;
    public final Function0 onConfirm;

    /**
     * The changed parameter is not stored. invoke always computes its flags from
     * updateChangedFlags(1).
     */
    public DismissLambda(boolean flag, Function0 onDismiss, boolean loading, ReactivationViewModel viewModel, Function0 onConfirm, int changed) {
        this.flag = flag;
        this.onDismiss = onDismiss;
        this.loading = loading;
        this.viewModel = viewModel;
        this.onConfirm = onConfirm;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // A composerArg that is not a Composer, or a changedArg that is not an Integer, throws
        // before the button is rendered.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();

        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);

        SubscriptionManageComponentsKt.ReactivateSubscriptionButton(flag, onDismiss, loading, viewModel, onConfirm, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
