/*
 * Zero-argument callback bound to one BagViewModel; the integer id fixed in the constructor picks
 * which of two actions invoke runs. Each call returns Unit.
 */
package app.bag6;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.Navigator;

public final class BagScreenAction implements Function0 {
    public final int $r8$classId;
    public final BagViewModel f$0;

    public BagScreenAction(BagViewModel bagViewModel, int i) {
        this.$r8$classId = i;
        this.f$0 = bagViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 opens the bag screen; any other id refreshes the screen's bag state (onScreenShown).
        switch (this.$r8$classId) {
            case 0:
                // The three trailing booleans and the first are passed as false and the remaining
                // argument as null; what each means is set by Navigator.navigate.
                this.f$0.navigator.navigate(NavigatorDestination.BagScreenDestination.INSTANCE, false, null, false, false, false);
                return Unit.INSTANCE;
            default:
                BagViewModel bagViewModel = this.f$0;
                // getClass() makes a null f$0 fail here with NullPointerException before
                // onScreenShown is reached.
                bagViewModel.getClass();
                CategoriesActionsKt.onScreenShown(bagViewModel);
                return Unit.INSTANCE;
        }
    }
}
