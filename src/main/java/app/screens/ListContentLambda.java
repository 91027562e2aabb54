/*
 * Calls NavigationKt.BottomBar with values taken from live view state. On each permitted invoke it
 * uses the fixed NavigationKt.bottomTabs list, the restore flag from MainViewState and a reselect
 * callback bound to MainViewModel. Unlike DetailContentLambda, the tab list and the callback are
 * built here and not supplied by the caller.
 */
package app.screens;

import app.navigation.Navigator;
import featureflags.FeatureFlagStore;
import app.main.MainViewModel;
import app.main.MainViewState;
import app.nav.NavController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2 {
    public final Navigator navController;
    public final NavController navigationService;
    public final FeatureFlagStore appUpdateLauncher;
    public final Boolean showBanner;
    public final boolean isEnabled;
    public final MainViewState state;
    public final MainViewModel appUpdateViewModel;

    public ListContentLambda(Navigator navController, NavController navigationService, FeatureFlagStore appUpdateLauncher, Boolean showBanner, boolean z, MainViewState mainViewState, MainViewModel mainViewModel) {
        this.navController = navController;
        this.navigationService = navigationService;
        this.appUpdateLauncher = appUpdateLauncher;
        this.showBanner = showBanner;
        this.isEnabled = z;
        this.state = mainViewState;
        this.appUpdateViewModel = mainViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        int flags = (Integer) obj2;
        // This uses the same check as AuthenticatedContentLambda: flags 2 passes (0, false) to
        // composer.O. When O returns false, BottomBar is not called and composer.R runs instead.
        if (composer.O(flags & 1, (flags & 3) != 2)) {
            List list = NavigationKt.bottomTabs;
            Boolean bool = this.showBanner;
            // Autoboxing turns the primitive isEnabled into a Boolean. This lets it fill
            // BottomBar's seventh argument, the slot DetailContentLambda fills with
            // displayClickAndCollect.
            Boolean z = this.isEnabled;
            boolean cNCBottomNavRestoreEnabled = this.state.disableCNCBottomNavRestore;
            MainViewModel viewModel = this.appUpdateViewModel;
            boolean changed = composer.i(viewModel);
            Object rememberedValue = composer.L();
            // The ViewModelActionLambda built with int argument 0 is reused until composer.i
            // reports a change for the view model or L returns the Z.l_2.a sentinel.
            if (changed || rememberedValue == Z.l_2.a) {
                ViewModelActionLambda viewModelActionLambda = new ViewModelActionLambda(viewModel, 0);
                composer.i0(viewModelActionLambda);
                rememberedValue = viewModelActionLambda;
            }
            // The fifth argument is fixed to false here, while DetailContentLambda passes its own
            // isEnabled in that slot. The flags value is the constant 8.
            NavigationKt.BottomBar(this.navController, this.navigationService, this.appUpdateLauncher, list, false, bool, z, cNCBottomNavRestoreEnabled, (Function0) rememberedValue, composer, 8);
            return Unit.INSTANCE;
        }
        composer.R();
        return Unit.INSTANCE;
    }
}
