/*
 * Holds a fixed set of permission-gate inputs and passes them unchanged to
 * NavigationKt.PermissionGate on every invoke. Unlike ScreenContentLambda3, it takes MainViewState
 * and its three strings at construction, so later state changes are not seen until a new instance
 * is created. There is no composer check or remembered value here, and the change flags come from
 * Z.b_2.t(1).
 */
package app.screens;

import analytics.AnalyticsProvider;
import app.deeplink.DeepLinkHandler;
import app.navigation.Navigator;
import featureflags.FeatureFlagStore;
import app.main.MainViewModel;
import app.main.MainViewState;
import app.nav.NavController;
import app.navigation3.CardActionHolder;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WrappedScreenLambda implements Function2 {
    public final Navigator navController;
    public final CardActionHolder profileViewModel;
    public final DeepLinkHandler orderService;
    public final NavController navigationService;
    public final AutocompleteSessionToken drawerPadding;
    public final FeatureFlagStore appUpdateLauncher;
    public final AnalyticsProvider logoutLauncher;
    public final Boolean isEnabled;
    public final Function1 se;
    public final Function0 pc;
    public final Function0 ca;
    public final Function0 sa;
    public final Function1 onError;
    public final Function1 onLifecycleEvent;
    public final String title;
    public final String subtitle;
    public final MainViewModel appUpdateViewModel;
    public final MainViewState state;
    public final String message;
    public final Function0 onUpdate;

    /**
     * Each argument is stored in the field at its position, and that field order is the
     * PermissionGate argument order used in invoke. The Boolean may be null because it is boxed.
     */
    public WrappedScreenLambda(Navigator navController, CardActionHolder profileViewModel, DeepLinkHandler orderService, NavController navigationService, AutocompleteSessionToken drawerPadding, FeatureFlagStore appUpdateLauncher, AnalyticsProvider logoutLauncher, Boolean bool, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function1 function12, Function1 function13, String str, String str2, MainViewModel mainViewModel, MainViewState mainViewState, String str3, Function0 function04, int i) {
        this.navController = navController;
        this.profileViewModel = profileViewModel;
        this.orderService = orderService;
        this.navigationService = navigationService;
        this.drawerPadding = drawerPadding;
        this.appUpdateLauncher = appUpdateLauncher;
        this.logoutLauncher = logoutLauncher;
        this.isEnabled = bool;
        this.se = function1;
        this.pc = function0;
        this.ca = function02;
        this.sa = function03;
        this.onError = function12;
        this.onLifecycleEvent = function13;
        this.title = str;
        this.subtitle = str2;
        this.appUpdateViewModel = mainViewModel;
        this.state = mainViewState;
        this.message = str3;
        this.onUpdate = function04;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        ((Integer) obj2).intValue();
        int changedFlags = Z.b_2.t(1);
        // title, subtitle and message sit where ScreenContentLambda3 passes faqUrl, legalUrl and
        // locale, and isEnabled sits in its showClickAndCollect slot. onUpdate is passed directly,
        // not wrapped in a FunctionRunner.
        NavigationKt.PermissionGate(this.navController, this.profileViewModel, this.orderService, this.navigationService, this.drawerPadding, this.appUpdateLauncher, this.logoutLauncher, this.isEnabled, this.se, this.pc, this.ca, this.sa, this.onError, this.onLifecycleEvent, this.title, this.subtitle, this.appUpdateViewModel, this.state, this.message, this.onUpdate, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
