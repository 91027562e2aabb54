/*
 * Forwards its nine stored values unchanged to NavigationKt.BottomBar on each invoke, so every
 * call of one instance passes the same tab list, flags and reselect callback. The change flags
 * come from Z.b_2.t(9).
 */
package app.screens;

import app.navigation.Navigator;
import featureflags.FeatureFlagStore;
import app.nav.NavController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailContentLambda implements Function2 {
    public final Navigator navController;
    public final NavController navigationService;
    public final FeatureFlagStore appUpdateLauncher;
    public final List profileRepository;
    public final boolean isEnabled;
    public final Boolean showBanner;
    public final Boolean displayClickAndCollect;
    public final boolean disableCNCBottomNavRestore;
    public final Function0 onHomeReselected;

    /**
     * showBanner and displayClickAndCollect are boxed Booleans, so null can reach BottomBar.
     * isEnabled and disableCNCBottomNavRestore are primitives and are always true or false.
     */
    public DetailContentLambda(Navigator navController, NavController navigationService, FeatureFlagStore appUpdateLauncher, List profileRepository, boolean z, Boolean showBanner, Boolean displayClickAndCollect, boolean disableCNCBottomNavRestore, Function0 onHomeReselected, int i) {
        this.navController = navController;
        this.navigationService = navigationService;
        this.appUpdateLauncher = appUpdateLauncher;
        this.profileRepository = profileRepository;
        this.isEnabled = z;
        this.showBanner = showBanner;
        this.displayClickAndCollect = displayClickAndCollect;
        this.disableCNCBottomNavRestore = disableCNCBottomNavRestore;
        this.onHomeReselected = onHomeReselected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        ((Integer) obj2).intValue();
        int changedFlags = Z.b_2.t(9);
        NavigationKt.BottomBar(this.navController, this.navigationService, this.appUpdateLauncher, this.profileRepository, this.isEnabled, this.showBanner, this.displayClickAndCollect, this.disableCNCBottomNavRestore, this.onHomeReselected, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
