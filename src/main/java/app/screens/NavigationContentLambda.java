/*
 * Replays a full set of navigation-graph inputs into NavigationKt.AppNavGraph each time it is
 * invoked. Each field maps by position to the AppNavGraph parameter at the same index, matching
 * the call that AuthenticatedContentLambda builds. The order runs from the l0.p_2 first, the
 * NavController second and the NavigatorDestination third, through the three callbacks and
 * MainViewModel, to the trailing string. Nothing is computed or branched on; only the change flags
 * come from Z.b_2.t(32769).
 */
package app.screens;

import analytics.AnalyticsProvider;
import app.deeplink.DeepLinkHandler;
import app.navigation.Navigator;
import app.main.MainViewModel;
import app.nav.NavController;
import app.navigation3.CardActionHolder;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationContentLambda implements Function2 {
    public final l0.p_2 profileViewModel;
    public final NavController orderService;
    public final NavigatorDestination navigationService;
    public final AnalyticsProvider drawerPadding;
    public final Navigator appUpdateLauncher;
    public final AutocompleteSessionToken logoutLauncher;
    public final CardActionHolder se;
    public final DeepLinkHandler pc;
    public final Function1 ca;
    public final Function0 sa;
    public final Function0 onError;
    public final Function0 onLifecycleEvent;
    public final Function1 onResult;
    public final Function1 onEvent;
    public final String title;
    public final String subtitle;
    /**
     * onAuthorised, onUnauthorised and onUpdate sit in the positions where
     * AuthenticatedContentLambda passes the three callbacks it builds from the view model:
     * function03, function14 and function2.
     */
    public final Function0 onAuthorised;
    public final Function1 onUnauthorised;
    public final Function2 onUpdate;
    public final MainViewModel appUpdateViewModel;
    /**
     * message occupies the final string slot, where AuthenticatedContentLambda passes
     * state.csStatus.
     */
    public final String message;

    /**
     * Arguments are stored in declaration order, so a caller must supply them in AppNavGraph's
     * parameter order. Values of the same type, such as the Function0 or String arguments, can be
     * swapped without any compile error.
     */
    public NavigationContentLambda(l0.p_2 profileViewModel, NavController orderService, NavigatorDestination navigationService, AnalyticsProvider drawerPadding, Navigator appUpdateLauncher, AutocompleteSessionToken logoutLauncher, CardActionHolder se, DeepLinkHandler pc, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function1 function12, Function1 function13, String str, String str2, Function0 function04, Function1 function14, Function2 function2, MainViewModel mainViewModel, String str3, int i) {
        this.profileViewModel = profileViewModel;
        this.orderService = orderService;
        this.navigationService = navigationService;
        this.drawerPadding = drawerPadding;
        this.appUpdateLauncher = appUpdateLauncher;
        this.logoutLauncher = logoutLauncher;
        this.se = se;
        this.pc = pc;
        this.ca = function1;
        this.sa = function0;
        this.onError = function02;
        this.onLifecycleEvent = function03;
        this.onResult = function12;
        this.onEvent = function13;
        this.title = str;
        this.subtitle = str2;
        this.onAuthorised = function04;
        this.onUnauthorised = function14;
        this.onUpdate = function2;
        this.appUpdateViewModel = mainViewModel;
        this.message = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        ((Integer) obj2).intValue();
        int changedFlags = Z.b_2.t(32769);
        // The third argument receives the stored NavigatorDestination, where
        // AuthenticatedContentLambda passes null. This path can therefore reach AppNavGraph with a
        // concrete destination.
        NavigationKt.AppNavGraph(this.profileViewModel, this.orderService, this.navigationService, this.drawerPadding, this.appUpdateLauncher, this.logoutLauncher, this.se, this.pc, this.ca, this.sa, this.onError, this.onLifecycleEvent, this.onResult, this.onEvent, this.title, this.subtitle, this.onAuthorised, this.onUnauthorised, this.onUpdate, this.appUpdateViewModel, this.message, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
