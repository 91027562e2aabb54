/*
 * Builds the signed-in content for one composition pass. It first picks one of two permission
 * callbacks from the current MainViewState and the route key, then passes its stored collaborators
 * and three view-model-bound callbacks to NavigationKt.AppNavGraph. All nineteen values arrive
 * through the constructor and are only read afterwards, so one instance replays the same inputs on
 * each invoke. The only outside field this class assigns directly is isSoftAskShown on the shared
 * MainViewModel.
 */
package app.screens;

import analytics.AnalyticsProvider;
import app.deeplink.DeepLinkHandler;
import app.navigation.Navigator;
import app.event.ScreenEvent;
import app.main.MainViewModel;
import app.main.MainViewState;
import app.market2.AppPushState;
import app.nav.NavController;
import app.navigation3.CardActionHolder;
import app.navigation3.NavigatorImpl;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthenticatedContentLambda implements Function2 {
    public final MainViewState state;
    public final Object key;
    public final Function0 onUnauthorised;
    public final MainViewModel appUpdateViewModel;
    public final Function0 onAuthorised;
    public final Navigator navController;
    public final NavController navigationService;
    public final AnalyticsProvider logoutLauncher;
    public final AutocompleteSessionToken drawerPadding;
    public final CardActionHolder profileViewModel;
    public final DeepLinkHandler orderService;
    public final Function1 se;
    public final Function0 pc;
    public final Function0 ca;
    public final Function0 sa;
    public final Function1 onError;
    public final Function1 onLifecycleEvent;
    public final String title;
    public final String subtitle;

    /**
     * Copies each argument into its field without checks. function0 becomes onUnauthorised and
     * function02 becomes onAuthorised, so swapping them at a call site would invert the permission
     * branch in invoke.
     */
    public AuthenticatedContentLambda(MainViewState state, Object key, Function0 function0, MainViewModel mainViewModel, Function0 function02, Navigator navController, NavController navigationService, AnalyticsProvider logoutLauncher, AutocompleteSessionToken drawerPadding, CardActionHolder profileViewModel, DeepLinkHandler orderService, Function1 function1, Function0 function03, Function0 function04, Function0 function05, Function1 function12, Function1 function13, String str, String str2) {
        this.state = state;
        this.key = key;
        this.onUnauthorised = function0;
        this.appUpdateViewModel = mainViewModel;
        this.onAuthorised = function02;
        this.navController = navController;
        this.navigationService = navigationService;
        this.logoutLauncher = logoutLauncher;
        this.drawerPadding = drawerPadding;
        this.profileViewModel = profileViewModel;
        this.orderService = orderService;
        this.se = function1;
        this.pc = function03;
        this.ca = function04;
        this.sa = function05;
        this.onError = function12;
        this.onLifecycleEvent = function13;
        this.title = str;
        this.subtitle = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.p_2 composer = (Z.p_2) obj;
        int flags = (Integer) obj2;
        // composer.O receives the low bit of flags and whether the low two bits differ from 2:
        // flags 2 gives (0, false) and flags 3 gives (1, true). Content is built only when O
        // returns true; otherwise composer.R runs and Unit is returned.
        if (composer.O(flags & 1, (flags & 3) != 2)) {
            // Any one of three conditions leads to onAuthorised: the prompt was already shown, the
            // push state is AUTHORISED, or Vl.e_2.D0 holds for NavigationKt.fullScreenDestinations
            // and key. Because the conditions short-circuit, D0 runs only when the first two are
            // false.
            if (this.state.showedSoftAskPrompt || this.state.appPushState == AppPushState.AUTHORISED || Vl.e_2.D0(NavigationKt.fullScreenDestinations, this.key)) {
                this.onAuthorised.invoke();
            } else {
                this.onUnauthorised.invoke();
                // 软提示事件只发送一次
                if (!this.appUpdateViewModel.isSoftAskShown) {
                    this.appUpdateViewModel.getScreenState().send(ScreenEvent.SOFT_ASK_SHOWN);
                    this.appUpdateViewModel.isSoftAskShown = true;
                }
            }
            l0.p_2 modifier = G.c_2.f(l0.m_2.b);
            // The cast requires the Navigator passed in to be a NavigatorImpl. Any other
            // implementation throws ClassCastException here, after a permission callback has
            // already run.
            NavigatorImpl navigator = (NavigatorImpl) this.navController;
            String csStatus = this.state.csStatus;
            Z.c0_2 empty = Z.l_2.a;
            // Each of the three callbacks below is rebuilt only when composer.i reports a change
            // for appUpdateViewModel or composer.L yields the sentinel Z.l_2.a; otherwise the
            // value from L is reused. All three are built with the same view model and int
            // arguments 1, 2 and 0.
            boolean changed = composer.i(this.appUpdateViewModel);
            Object rememberedValue = composer.L();
            if (changed || rememberedValue == empty) {
                ViewModelActionLambda viewModelActionLambda = new ViewModelActionLambda(this.appUpdateViewModel, 1);
                composer.i0(viewModelActionLambda);
                rememberedValue = viewModelActionLambda;
            }
            Function0 function03 = (Function0) rememberedValue;
            boolean changed2 = composer.i(this.appUpdateViewModel);
            Object rememberedValue2 = composer.L();
            if (changed2 || rememberedValue2 == empty) {
                ScreenActionLambda screenActionLambda = new ScreenActionLambda(this.appUpdateViewModel, 2);
                composer.i0(screenActionLambda);
                rememberedValue2 = screenActionLambda;
            }
            Function1 function14 = (Function1) rememberedValue2;
            boolean changed3 = composer.i(this.appUpdateViewModel);
            Object rememberedValue3 = composer.L();
            if (changed3 || rememberedValue3 == empty) {
                DialogActions dialogActions = new DialogActions(this.appUpdateViewModel, 0);
                composer.i0(dialogActions);
                rememberedValue3 = dialogActions;
            }
            Function2 function2 = (Function2) rememberedValue3;
            // The third slot is passed null, the three callbacks built above follow title and
            // subtitle, and csStatus is the last value before composer. NavigationContentLambda
            // fills these same slots from its own fields.
            NavigationKt.AppNavGraph(modifier, this.navigationService, null, this.logoutLauncher, navigator, this.drawerPadding, this.profileViewModel, this.orderService, this.se, this.pc, this.ca, this.sa, this.onError, this.onLifecycleEvent, this.title, this.subtitle, function03, function14, function2, this.appUpdateViewModel, csStatus, composer, 32768);
            return Unit.INSTANCE;
        }
        composer.R();
        return Unit.INSTANCE;
    }
}
