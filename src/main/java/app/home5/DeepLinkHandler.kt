/*
 * Turns a card's link text into a route value and then turns each route into a navigation call.
 * handle() reads the market and the current subscription, then sorts the URI by scheme and host.
 * It either hands it to the repository or writes a route straight into the repository's routeFlow.
 * It then collects that same flow with collectLatest and maps each route type to a navigator or
 * navigateTo call. Short links resolve asynchronously, so their outcome reaches the collector
 * later through the repository. handle() stays suspended in the collector for as long as the flow
 * keeps running.
 */
package app.home5

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.cards.hasProducts
import payments.MarketParser
import payments.SubscriptionAction
import app.routes.AccountDetailsScreen
import app.routes.AdjustLink
import app.routes.BackScreen
import app.routes.CardDetailsScreen
import app.routes.ClearScreen
import app.routes.CloseScreen
import app.routes.DetailedScreen
import app.routes.DismissScreen
import app.routes.ErrorScreen
import app.routes.FindAShopScreen
import app.routes.SelveVanScreen
import navigation.ShopScreen
import app.routes.SubscriptionDetailsScreen
import navigation.SubscriptionOrderScreen
import app.routes.UnhandledScreen
import com.google.android.gms.internal.measurement.K1
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.AccountTab
import com.valranor.android.shared.navigation.domain.model.HomeTab
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.ServiceHost
import com.valranor.android.shared.navigation.domain.model.ShopTab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds one link request: uriText may be empty, category is read only by the UnhandledScreen
 * branch, and card only by the CardDetailsScreen branch.
 */
private class DeepLinkHandler(
    private val viewModel: HomeViewModel,
    private val context: Context,
    private val uriText: String,
    private val category: String?,
    private val card: CardObj,
) {
    /**
     * Routing runs before collection starts, so direct writes to routeFlow happen before any
     * collector exists and are seen only if the flow keeps its latest value.
     */
    suspend fun handle() {
        val routes    = viewModel.coffeeSubsRepository
        val sink      = routes.routeFlow
        val ctx       = context
        val rawUri    = uriText

        // A null load result skips the parser and falls back to Market.UNKNOWN.
        val marketStr = viewModel.bannerMapper.source.load()
        val market    = marketStr?.let { MarketParser.parse(it) } ?: Market.UNKNOWN
        // Snapshot taken once; the Calculator branch below reads the state again and may see a
        // newer subscription.
        val sub       = viewModel.uiStateHolder.state.value.subscription

        // Empty link text skips URI parsing entirely and goes to the else branch, which writes
        // AdjustLink.
        if (rawUri.isNotEmpty()) {
            val uri    = rawUri.toUri()
            // Lowercasing makes the scheme match case-insensitive; a URI without a scheme gives
            // null, which matches no scheme branch.
            val scheme = uri.scheme?.lowercase()
            when {
                scheme == "pretapp" -> {
                    routes.handlePretUri(uri, market, sub)
                }
                // Substring checks, so any host containing these strings matches; a null host
                // compares as false and falls through.
                uri.host?.contains("page.link") == true ||
                        uri.host?.contains("app.goo.gl") == true -> {
                    // Resolution is asynchronous: both listeners run on the context's main
                    // executor, and handle() does not wait for them before collecting.
                    routes.linkResolver.resolve(
                        Intent(Intent.ACTION_VIEW, uri).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                    ).addOnSuccessListener(
                        ctx.mainExecutor,
                        OnSuccessListener { dpl ->
                            routes.handleDynamicLink(dpl, market, sub)
                        }
                    ).addOnFailureListener(
                        ctx.mainExecutor,
                        OnFailureListener { error ->
                            routes.onDynamicLinkFailed(error)
                        }
                    )
                }
                // Checked only after the short-link hosts, so a host containing both kinds of
                // string takes the earlier branch.
                uri.host?.contains("adjust.com") == true -> {
                    sink.value = AdjustLink
                }
                else -> sink.value = UnhandledScreen
            }
        } else {
            sink.value = AdjustLink
        }

        // Navigate based on routeFlow effects
        viewModel.coffeeSubsRepository.routeFlow.collectLatest { screen ->
            when (screen) {
                is UnhandledScreen -> {
                    // Example: category "Calculator", link ".../calc?userType=userStatus" with a
                    // paused subscription becomes ".../calc?userType=paused".
                    if (category == "Calculator" && rawUri.contains("userType")) {
                        val userStatus = viewModel.uiStateHolder.state.value
                            .subscription?.status?.viewType
                        // A missing subscription, status or any other view type maps to "new".
                        val status = when (userStatus) {
                            Subscription.ViewType.SUBSCRIPTION_ACTIVE -> "active"
                            Subscription.ViewType.SUBSCRIPTION_PAUSED -> "paused"
                            Subscription.ViewType.SUBSCRIPTION_CANCELLED -> "cancelled"
                            else -> "new"
                        }
                        // replace swaps every occurrence of the placeholder anywhere in the link,
                        // not only in the query.
                        val modifiedUri = rawUri.replace("userStatus", status)
                        viewModel.navigator.navigate(
                            NavigatorDestination.WebViewScreenDestination(
                                url = modifiedUri,
                                pageTitle = 2131951971, // string resource id
                                NavigatorDestination.HomeScreenDestination,
                            )
                        )
                    } else {
                        viewModel.navigator.navigate(
                            NavigatorDestination.WebViewScreenDestination(
                                url = rawUri,
                                pageTitle = 2131951971, // string resource id
                                NavigatorDestination.HomeScreenDestination,
                            )
                        )
                    }
                }
                is SelveVanScreen -> viewModel.navigator.navigate(
                    NavigatorDestination.SelveVanDestination,
                    popUpTo = NavigatorDestination.HomeScreenDestination,
                )
                is SubscriptionDetailsScreen -> viewModel.navigator.navigate(
                    NavigatorDestination.SubscriptionDetailsDestination,
                    popUpTo = AccountTab.route,
                )
                is SubscriptionOrderScreen -> {
                    // Outside the USA, selectShop runs in viewModelScope rather than in the
                    // collector block, so a later emission that restarts collectLatest does not
                    // cancel it.
                    if (screen.locale == Market.USA)
                        viewModel.navigator.navigate(
                            NavigatorDestination.YourSubscriptionDestination(),
                            popUpTo = NavigatorDestination.HomeScreenDestination,
                        )
                    else
                        viewModel.viewModelScope.launch { viewModel.selectShop() }
                }
                is BackScreen -> viewModel.navigateTo(HomeTab)
                is ErrorScreen -> {
                    K1.e0(ServiceHost, screen.message)
                    viewModel.navigateTo(ServiceHost)
                }
                is DetailedScreen -> {
                    K1.e0(ServiceHost, screen.message)
                    // serviceUrl is set on the shared ServiceHost object before navigateTo is
                    // called.
                    ServiceHost.serviceUrl = screen.serviceUrl
                    viewModel.navigateTo(ServiceHost)
                }
                is DismissScreen -> viewModel.navigateTo(ServiceHost)
                is AccountDetailsScreen -> {
                    // Runs before navigateTo(AccountTab), mirroring the ordering used for
                    // ServiceHost above.
                    K1.f0(AccountTab, NavigatorDestination.AccountDetailsDestination)
                    viewModel.navigateTo(AccountTab)
                }
                is ClearScreen -> viewModel.navigateTo(AccountTab)
                is ShopScreen -> viewModel.navigator.navigate(
                    NavigatorDestination.SelectShopDestination,
                    popUpTo = ShopTab.route,
                )
                is CloseScreen -> viewModel.navigateTo(ShopTab)
                is FindAShopScreen -> viewModel.navigator.navigate(
                    NavigatorDestination.WebViewScreenDestination(
                        url = f2_2.m0(viewModel.marketConfigProvider.getMarket(), SubscriptionAction.FIND_A_SHOP),
                        pageTitle = 0,
                    ),
                    popUpTo = ShopTab.route,
                )
                is CardDetailsScreen -> {
                    // A card with no detail page or no pageId falls to the else branch.
                    when (card.detailPage?.pageId) {
                        "club-pret" -> viewModel.navigator.show(
                            NavigatorDestination.HowSolleLixWorksDestination(false, card),
                            false,
                        )
                        "cs-how-it-works" -> viewModel.navigator.navigate(
                            NavigatorDestination.HowItWorksDestination(false, card)
                        )
                        "pret-pick-up" -> viewModel.navigator.navigate(
                            NavigatorDestination.LandingScreenDestination(card = card)
                        )
                        else -> {
                            // If hasProducts is true but pageId is null, the let block is skipped
                            // and no navigation happens; the click-and-collect screen is shown
                            // only when hasProducts is false.
                            if (hasProducts(card))
                                card.detailPage?.pageId?.let { pageId ->
                                    viewModel.navigator.navigate(
                                        NavigatorDestination.BaristaMenuDestination(pageId, card.detailPage?.id)
                                    )
                                }
                            else
                                viewModel.navigator.show(
                                    NavigatorDestination.ClickCollectScreenDestination(card),
                                    false,
                                )
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}
