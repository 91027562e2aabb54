/*
 * Feeds NavigationKt.PermissionGate from a state holder. When the composer check passes, it reads
 * the current MainViewState from appState and takes the click-and-collect flag, the FAQ and legal
 * URLs and the locale from it. It wraps onUpdate in a remembered FunctionRunner and forwards all
 * of this with its fourteen stored collaborators. WrappedScreenLambda calls the same function with
 * values fixed at construction, whereas this class re-reads state on every invoke.
 */
package app.screens;

import Z.a0_2;
import Z.a1_2;

import analytics.AnalyticsProvider;
import app.compat2.FunctionRunner;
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

public final class ScreenContentLambda3 implements Function2 {
    public final Navigator navController;
    public final CardActionHolder profileViewModel;
    public final DeepLinkHandler orderService;
    public final NavController navigationService;
    public final AutocompleteSessionToken drawerPadding;
    public final FeatureFlagStore appUpdateLauncher;
    public final AnalyticsProvider logoutLauncher;
    public final Function1 se;
    public final Function0 pc;
    public final Function0 ca;
    public final Function0 sa;
    public final Function1 onError;
    public final Function1 onLifecycleEvent;
    public final MainViewModel appUpdateViewModel;
    public final Function0 onUpdate;
    public final a1_2 appState;

    public ScreenContentLambda3(Navigator navController, CardActionHolder profileViewModel, DeepLinkHandler orderService, NavController navigationService, AutocompleteSessionToken drawerPadding, FeatureFlagStore appUpdateLauncher, AnalyticsProvider logoutLauncher, Function1 se, Function0 pc, Function0 ca, Function0 sa, Function1 onError, Function1 onLifecycleEvent, MainViewModel appUpdateViewModel, Function0 onUpdate, a0_2 appState) {
        this.navController = navController;
        this.profileViewModel = profileViewModel;
        this.orderService = orderService;
        this.navigationService = navigationService;
        this.drawerPadding = drawerPadding;
        this.appUpdateLauncher = appUpdateLauncher;
        this.logoutLauncher = logoutLauncher;
        this.se = se;
        this.pc = pc;
        this.ca = ca;
        this.sa = sa;
        this.onError = onError;
        this.onLifecycleEvent = onLifecycleEvent;
        this.appUpdateViewModel = appUpdateViewModel;
        this.onUpdate = onUpdate;
        // The constructor takes the broader a0_2 type but casts it to a1_2 on entry. Passing any
        // other a0_2 therefore throws ClassCastException when the instance is created, not later
        // in invoke.
        this.appState = (a1_2) appState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        int flags = (Integer) obj2;
        if (composer.O(flags & 1, (flags & 3) != 2)) {
            // appState.getValue() is read five times, once per value, rather than once into state.
            // Each read gives the holder's value at that moment, and the whole state object is
            // also forwarded as its own argument.
            Boolean showClickAndCollect = ((MainViewState) appState.getValue()).displayClickAndCollect;
            String faqUrl = ((MainViewState) appState.getValue()).faqUrl;
            String legalUrl = ((MainViewState) appState.getValue()).legalUrl;
            MainViewState state = (MainViewState) appState.getValue();
            String locale = ((MainViewState) appState.getValue()).locale;
            Function0 function0 = onUpdate;
            // Here composer.g is called on onUpdate, not on the view model. A new FunctionRunner
            // with int argument 21 is built only when that check reports a change or L returns the
            // Z.l_2.a sentinel.
            boolean changed = composer.g(function0);
            Object rememberedValue = composer.L();
            if (changed || rememberedValue == Z.l_2.a) {
                FunctionRunner runner = new FunctionRunner(function0, 21);
                composer.i0(runner);
                rememberedValue = runner;
            }
            // By position, faqUrl and legalUrl fill the slots where WrappedScreenLambda passes
            // title and subtitle, and locale fills its message slot. showClickAndCollect takes its
            // isEnabled slot, and the flags value is 0.
            NavigationKt.PermissionGate(navController, profileViewModel, orderService, navigationService, drawerPadding, appUpdateLauncher, logoutLauncher, showClickAndCollect, se, pc, ca, sa, onError, onLifecycleEvent, faqUrl, legalUrl, appUpdateViewModel, state, locale, (Function0) rememberedValue, composer, 0);
            return Unit.INSTANCE;
        }
        composer.R();
        return Unit.INSTANCE;
    }
}
