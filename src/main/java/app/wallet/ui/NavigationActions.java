/*
 * Handles a wallet-screen action against the shared WalletViewModel, with actionIndex choosing
 * which one runs. Index 0 opens the not-subscribed subscription flow and index 1 opens
 * subscription details; both first pass a fixed label to openLink. Index 2 opens the how-it-works
 * destination. Any other value dispatches a select-content analytics event and then opens
 * SelveVanDestination. Every case returns Unit.
 */
package app.wallet.ui;

import analytics.event.CompositeAnalyticsListener;
import analytics.event.SelectContentEvent;

import androidx.lifecycle.c0_2;

import category.CategoryRoute;
import category.ShutteringCategory;

import com.google.android.gms.internal.measurement.K1;
import com.valranor.android.shared.common.domain.model.market.Market;
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration;
import com.valranor.android.shared.navigation.domain.model.CancelSubscriptionViewModel;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;
import com.valranor.android.shared.navigation.domain.model.SubscriptionPlanType;

import coroutines.CoroutineLauncher;

import analytics.AnalyticsEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.Navigator;

import app.subscription10.PlanNavigationAction;
import app.subscription10.WalletViewModel;

import viewstate.ScreenState;

public final class NavigationActions implements Function0 {
    public NavigationActions(WalletViewModel walletViewModel, int i) {
        this.actionIndex = i;
        this.viewModel = walletViewModel;
    }

    public final int actionIndex;

    public final WalletViewModel viewModel;

    @Override 
    public final Object invoke() {
        switch (this.actionIndex) {
            case 0:
                {
                    WalletViewModel walletViewModel = this.viewModel;
                    Navigator navigator2 = walletViewModel.navigator;
                    walletViewModel.openLink("Pret_Coffee_Subscription_Not_Subscribed");
                    // The shuttering state, read from subscriptionStateAdapter's current value, is
                    // checked before the market: when it is set, the user goes to the shuttering
                    // screen for the coffee subscription category route, and the market is never
                    // checked.
                    if (((ScreenState) walletViewModel.subscriptionStateAdapter.state.getValue()).isShuttering) {
                        Navigator.navigate$default(navigator2, new NavigatorDestination.ShutteringScreenDestination(ShutteringCategory.SHUTTERING_COFFEE_SUBS.getRoute()), false, null, 62);
                    } else {
                        MarketConfiguration configuration = walletViewModel.marketConfiguration;
                        // A null marketConfiguration compares unequal to Market.USA and falls
                        // through to the coroutine branch. USA goes straight to
                        // YourSubscriptionDestination with an empty first argument and the default
                        // plan type value.
                        if ((configuration != null ? configuration.getMarket() : null) == Market.USA) {
                            Navigator.navigate$default(navigator2, new NavigatorDestination.YourSubscriptionDestination("", SubscriptionPlanType.DEFAULT.value), false, null, 62);
                        } else {
                            // For other markets the work runs inside the coroutine that
                            // PlanNavigationAction starts, with c0_2.i(walletViewModel) as the
                            // scope, so it may finish after invoke returns.
                            CoroutineLauncher.launch$default(c0_2.i(walletViewModel), null, null, new PlanNavigationAction(walletViewModel, null), 3);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    WalletViewModel walletViewModel2 = this.viewModel;
                    walletViewModel2.openLink("Pret_Coffee_Subscription_User_Subscribed");
                    CategoryRoute categoryRoute = CancelSubscriptionViewModel.SUBSCRIPTION_DETAILS;
                    // K1.f0 is called with the route and the details destination before
                    // navigating, and the route string is then read from categoryRoute.route.
                    K1.f0(categoryRoute, NavigatorDestination.SubscriptionDetailsDestination.INSTANCE);
                    // Unlike the other cases, this one navigates by route string through
                    // navigateTo$default rather than by a destination object.
                    Navigator.navigateTo$default(walletViewModel2, categoryRoute.route, null, false, false, 14);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    NavigatorDestination.HowSolleLixWorksDestination howSolleLixWorksDestination = new NavigatorDestination.HowSolleLixWorksDestination(false, null, null, 7, null);
                    Navigator.navigate$default(this.viewModel, howSolleLixWorksDestination, false, null, 62);
                    return Unit.INSTANCE;
                }
            default:
                {
                    WalletViewModel walletViewModel3 = this.viewModel;
                    // The cast assumes the listener is a CompositeAnalyticsListener and throws
                    // ClassCastException if it is not.
                    CompositeAnalyticsListener compositeAnalyticsListener = (CompositeAnalyticsListener) walletViewModel3.eventDispatcher.listener;
                    // The analytics event is sent before the navigation call.
                    compositeAnalyticsListener.dispatch(new SelectContentEvent(AnalyticsEvents.createEvent$default("link", "Pret Perks Update", "wallet", null, null, null, null, 120)));
                    Navigator.navigate$default(walletViewModel3, NavigatorDestination.SelveVanDestination.INSTANCE, false, null, 62);
                    return Unit.INSTANCE;
                }
        }
    }
}
