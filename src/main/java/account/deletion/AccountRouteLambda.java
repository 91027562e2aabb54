/*
 * Wraps one of five DeleteAccountScreenKt content functions as a Function2 so it can be run again
 * with a Composer. The constructor's last argument selects SuccessContent, ConfirmationContent,
 * coffeeSubConfirmation, confirmationSuccess or scheduleCancelCoffeeSub. Values above 3 or below 0
 * all reach the last one. Each call gets the stored view model and the changed flags from
 * Compose's updateChangedFlags(1).
 */
package account.deletion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.home3.NavigationViewModel;

public final class AccountRouteLambda implements Function2 {
    public final int variant;
    public final NavigationViewModel viewModel;

    public AccountRouteLambda(NavigationViewModel navigationViewModel, int i, int i2) {
        this.variant = i2;
        this.viewModel = navigationViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Requires a Composer and a non-null Integer; otherwise the casts or getClass throw before
        // any content runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                DeleteAccountScreenKt.SuccessContent(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                DeleteAccountScreenKt.ConfirmationContent(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                DeleteAccountScreenKt.coffeeSubConfirmation(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                DeleteAccountScreenKt.confirmationSuccess(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                DeleteAccountScreenKt.scheduleCancelCoffeeSub(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
