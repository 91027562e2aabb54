/*
 * Handles a click by launching a coroutine tied to the bottom-sheet state on the given scope and
 * then navigating. Variant 0 goes to the select-shop destination with the home screen passed
 * alongside; any other variant goes to the home destination. launch returns without waiting, so
 * navigation starts while the coroutine may still be running.
 */
package app.perks.ui;

import app.category.DestinationEvent;

import com.google.android.gms.internal.measurement.K1;
import com.valranor.android.shared.navigation.domain.model.HomeEvents;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;
import com.valranor.android.shared.navigation.domain.model.SelectShopEvents;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.Navigator;

import androidx.compose.material.ModalBottomSheetState;

public final class NavigateAfterRewardAction implements Function0 {
    public final int variant;
    public final CoroutineScope scope;
    public final Navigator navigator;
    public final ModalBottomSheetState sheetState;

    public NavigateAfterRewardAction(CoroutineScope coroutineScope, Navigator navigator, ModalBottomSheetState modalSheetState, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.navigator = navigator;
        this.sheetState = modalSheetState;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.variant) {
            case 0:
                // Mask 3 (binary 11) on launch$default marks the first two parameters as
                // defaulted, so the callee uses its own defaults for the two nulls.
                CoroutineLauncher.launch$default(this.scope, null, null, new OrderHistoryItem2(this.sheetState, null), 3);
                DestinationEvent selectShop = SelectShopEvents.selectShop;
                K1.f0(selectShop, NavigatorDestination.SelectShopDestination.INSTANCE);
                NavigatorDestination destination = selectShop.destination;
                NavigatorDestination.HomeScreenDestination home = NavigatorDestination.HomeScreenDestination.INSTANCE;
                // Mask 8 (binary 1000) defaults only the fourth parameter, so destination, home
                // and the first false are the values actually used.
                Navigator.navigate$default(this.navigator, destination, home, false, false, 8);
                return Unit.INSTANCE;
            default:
                CoroutineLauncher.launch$default(this.scope, null, null, new NavigateBackCoroutine(this.sheetState, null), 3);
                // Mask 10 (binary 1010) defaults the second and fourth parameters, so the null and
                // final false are replaced by defaults and only true is applied explicitly.
                Navigator.navigate$default(this.navigator, HomeEvents.home.destination, null, true, false, 10);
                return Unit.INSTANCE;
        }
    }
}
