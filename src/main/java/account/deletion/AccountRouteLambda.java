package account.deletion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.home3.NavigationViewModel;

/**
 * Composable callback that renders one of five deletion flow screens chosen by the variant.
 */
public final class AccountRouteLambda implements Function2 {
    public final int variant;
    public final NavigationViewModel viewModel;

    /**
     * The middle int is ignored; only i2 selects the screen.
     */
    public AccountRouteLambda(NavigationViewModel navigationViewModel, int i, int i2) {
        this.variant = i2;
        this.viewModel = navigationViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                // Every branch passes the constant flag value 1.
                DeleteAccountScreenKt.SuccessContent(this.viewModel, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 1:
                DeleteAccountScreenKt.ConfirmationContent(this.viewModel, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 2:
                DeleteAccountScreens.coffeeSubConfirmation(this.viewModel, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            case 3:
                DeleteAccountScreens.confirmationSuccess(this.viewModel, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
            default:
                DeleteAccountScreens.scheduleCancelCoffeeSub(this.viewModel, composer, Z.b_2.t(1));
                return Unit.INSTANCE;
        }
    }
}
