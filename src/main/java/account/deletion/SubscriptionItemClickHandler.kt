/*
 * Turns one callback object into two unrelated jobs, chosen by variant, and reads the six
 * constructor slots through casts that differ per job. For settings clicks, the item's runtime
 * type picks a navigation call and then a toast or analytics event. Some of those routes also
 * depend on the employee flag, feature flags and market read from the view model's current state.
 * For the other variant, the first slot holds z-index values that are read and written back on
 * every call, so each transition builds on the values earlier calls recorded. Callers must pass
 * the slots in the order the chosen variant casts them, or a ClassCastException is thrown.
 */
package account.deletion

import app.navigation3.CardActionHolder
import analytics.BannerClickEvent
import analytics.SolleLixCardEvent
import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigationOrigin
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.translations.StringResource
import shutter.ShutterType
import app.home3.HomeViewModel
import app.viewstate.AccountViewState

/**
 * Shared callback: [variant] 0 handles clicks on settings items, any other value builds the
 * content transform used when switching between navigation entries.
 */
class SubscriptionItemClickHandler(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val function: Function<*>,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val state: Z.a0_2<*>,
    @JvmField val variant: Int
) : Function1<Any?, Any?> {

    /**
     * Returns Unit for variant 0 and the built transform for any other variant, so o must be a
     * SettingsItem or a transition scope to match.
     */
    override fun invoke(o: Any?): Any? {
        when (variant) {
            0 -> {
                // These casts follow the argument order SubscriptionScreenContent passes for
                // variant 0, and a mismatched slot fails here before any navigation happens.
                val navigator = first as Navigator
                val viewModel = second as HomeViewModel
                val onPrivacySettingsClick = function as Function0<*>
                val navController = third as x2.A_2
                val cardActionHolder = fourth as CardActionHolder
                val activityLauncher = fifth as d.l_2
                // Item types not matched below fall into the empty else branch and do nothing.
                when (val item = o as SettingsItem) {
                    is YourSubscriptionItem -> {
                        navigator.navigate(item.destination)
                        viewModel.showToast("Your subscription")
                    }
                    is PrivacySettingsItem -> {
                        onPrivacySettingsClick.invoke()
                        viewModel.showToast("Privacy Settings")
                    }
                    is BillingHistoryItem -> {
                        x2.n_2.d(navController, item.route)
                        viewModel.showToast("Billing History")
                    }
                    is OrderHistoryItem -> {
                        x2.n_2.d(navController, item.route)
                        viewModel.showToast("Order History")
                    }
                    is PersonalDetailsItem -> {
                        x2.n_2.d(navController, item.route)
                        viewModel.showToast("Personal details")
                    }
                    is WebLinkItem -> {
                        val viewModelState = viewModel.uiState
                        // route ends up null only for an employee's contact link, whose navigation
                        // runs asynchronously instead; every other link resolves its URL
                        // synchronously here.
                        val route = when (item) {
                            AllergensLink -> viewModel.getString(StringResource.mobile_urls_allergens)
                            ContactUsLink -> {
                                var route: String? = viewModel.getString(StringResource.mobile_urls_contact_us)
                                if (viewModelState.value.isEmployee) {
                                    val baseRoute = route
                                    // The token load suspends, so this navigation and toast run
                                    // later in the view model scope. Setting route to null
                                    // straight after launching stops the synchronous block below
                                    // from navigating a second time.
                                    viewModel.viewModelScope.launch {
                                        val token = viewModel.loadBearerToken()
                                        navigator.navigate(NavigatorDestination.WebViewScreenDestination("$baseRoute?token=$token", 2131951971))
                                        viewModel.showToast("Contact us")
                                    }
                                    route = null
                                }
                                route
                            }
                            FaqLink -> viewModel.getString(StringResource.mobile_urls_faq)
                            PrivacyPolicyLink -> {
                                if (!viewModelState.value.isEmployee) {
                                    viewModel.getString(StringResource.mobile_urls_privacy_policy)
                                } else {
                                    viewModel.getString(StringResource.mobile_urls_employee_privacy_policy)
                                }
                            }
                            TermsLink -> {
                                // Employees get the employee terms only while this flag is on,
                                // with false passed as the fallback; non-employees always get the
                                // standard terms.
                                if (viewModelState.value.isEmployee && viewModel.featureFlags.getBoolean(FeatureFlag.CLUB_PRET_EMPLOYEE, false)) {
                                    viewModel.getString(StringResource.mobile_urls_employee_terms_and_conditions)
                                } else {
                                    viewModel.getString(StringResource.mobile_urls_terms_and_conditions)
                                }
                            }
                        }
                        if (route != null) {
                            navigator.navigate(NavigatorDestination.WebViewScreenDestination(route, 2131951971))
                            // The allergen toast sits outside the chain below, so a URL containing
                            // both allergen and faqs shows two toasts.
                            if (route.contains("allergen")) {
                                viewModel.showToast("Allergen guide")
                            }
                            // Checks run in order and the first match wins, so a URL containing
                            // both legal and privacy shows only Terms & Conditions.
                            if (route.contains("legal") || route.contains("us-legal")) {
                                viewModel.showToast("Terms & Conditions")
                            } else if (route.contains("faqs")) {
                                viewModel.showToast("FAQs")
                            } else if (route.contains("privacy")) {
                                viewModel.showToast("Privacy policy")
                            } else if (route.contains("talk-to-pret") || route.contains("talk")) {
                                viewModel.showToast("Contact us")
                            }
                        }
                    }
                    is MoreInfoItem -> {
                        val pageId = item.bannerName
                        val cards = item.cards
                        // A non-empty card list takes the plan-selector path; a null or empty list
                        // falls through to the banner-name checks further down.
                        if (cards != null && cards.isNotEmpty()) {
                            // For this banner, a card survives only if its detail page has the
                            // matching page id and at least one section with a plan selector; for
                            // every other banner, a card only needs the cs-how-it-works page id.
                            val filteredCards = if (pageId != null && pageId.isNotEmpty() && pageId == "Club Pret") {
                                item.cards?.filter { cardObj ->
                                    cardObj.detailPage != null &&
                                        cardObj.detailPage?.pageId == "club-pret" &&
                                        cardObj.detailPage?.sections != null &&
                                        cardObj.detailPage?.sections?.isNotEmpty() == true &&
                                        cardObj.detailPage?.sections?.any { it.nativeAppCsPlanSelector != null } == true
                                }
                            } else {
                                item.cards?.filter { cardObj ->
                                    cardObj.detailPage != null &&
                                        cardObj.detailPage?.pageId == "cs-how-it-works"
                                }
                            }
                            // Only the first surviving card is used, along with its first section
                            // that has a non-null plan selector; if there is none, nothing is
                            // navigated or tracked.
                            filteredCards?.let { cardList ->
                                cardList.firstOrNull()?.detailPage?.sections
                                    ?.firstNotNullOfOrNull { it.nativeAppCsPlanSelector }
                                    ?.let { csPlanSelector ->
                                        val isShutteredTelvaDexAccount = viewModel.featureFlags.getBoolean(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION, false)

                                        // Order matters here: the shutter flag is checked before
                                        // the market, so a shuttered US user who has plans still
                                        // sees the shuttering screen.
                                        when {
                                            isShutteredTelvaDexAccount -> {
                                                viewModel.navigator.navigate(
                                                    NavigatorDestination.ShutteringScreenDestination(
                                                        ShutterType.SHUTTERING_COFFEE_SUBS.key
                                                    )
                                                )
                                            }
                                            // US users with at least one plan go to the
                                            // subscription screen. Everyone else goes to the bag
                                            // with the first plan's id, or with an empty id when
                                            // plans is null or empty.
                                            csPlanSelector.plans?.isNotEmpty() == true && viewModel.uiState.value.marketConfiguration?.market == Market.USA -> {
                                                // refresh is launched without being awaited, so
                                                // navigation happens immediately and does not wait
                                                // for it.
                                                viewModel.viewModelScope.launch { viewModel.refresh() }
                                                viewModel.navigator.navigate(
                                                    NavigatorDestination.YourSubscriptionDestination("", NavigationOrigin.Account)
                                                )
                                            }
                                            else -> {
                                                val planId = csPlanSelector.plans?.firstOrNull()?.planId.orEmpty()
                                                viewModel.viewModelScope.launch { viewModel.refresh() }
                                                viewModel.navigator.navigate(NavigatorDestination.CSBagDestination(planId))
                                            }
                                        }

                                        // Tracking happens after whichever branch ran, but only
                                        // when the first card's page id is club-pret; a null title
                                        // is tracked as an empty string.
                                        val firstCard = cardList.firstOrNull()
                                        if (firstCard != null && firstCard.detailPage?.pageId == "club-pret") {
                                            val title = firstCard.title ?: ""
                                            viewModel.analytics.track(SolleLixCardEvent(title))
                                        }
                                    }
                            }
                        } else if (pageId != null && pageId.isNotEmpty() && (pageId == "Club Pret" || pageId == "Club Pret - Active CS" || pageId == "Club Pret - Paused" || pageId == "Club Pret - Cancelled" || pageId == "Club Pret - Pause to Active With Notify")) {
                            // Reached when there are no cards and the banner name is one of the
                            // five listed club names.
                            navigator.navigate(NavigatorDestination.HowSolleLixWorksDestination(origin = NavigationOrigin.Account))
                            // The cast to AccountViewState depends on variant 0 receiving the
                            // account state holder; for the other variant, the same field holds a
                            // Boolean.
                            val label = HomeViewModel.bannerLabel((state.value as AccountViewState).homeCard, "Rewards club banner -")
                            viewModel.analytics.track(BannerClickEvent("Your subscription", label))
                        } else if (pageId != null && pageId.isNotEmpty() && pageId == "FMO") {
                            // The FMO banner navigates and tracks only when the item carries a
                            // destination; otherwise the click does nothing.
                            val destination = item.destination
                            if (destination != null) {
                                navigator.navigate(destination)
                                val label = HomeViewModel.bannerLabel((state.value as AccountViewState).homeCard, "FMO banner -")
                                viewModel.analytics.track(BannerClickEvent("Your subscription", label))
                            }
                        } else {
                            // Any other banner name, including null or empty, opens the
                            // how-it-works screen without an origin and is tracked under the
                            // rewards club label.
                            navigator.navigate(NavigatorDestination.HowSolleLixWorksDestination())
                            val label = HomeViewModel.bannerLabel((state.value as AccountViewState).homeCard, "Rewards club banner -")
                            viewModel.analytics.track(BannerClickEvent("Your subscription", label))
                        }
                    }
                    is RefreshItem -> {
                        viewModel.setShowBanner(true)
                    }
                    is NotificationSettingsItem -> {
                        cardActionHolder.launch(activityLauncher)
                    }
                    else -> {}
                }
                return Unit
            }
            else -> {
                // For this variant, the slots hold the z-index table, the navigator whose c value
                // is read below, the enter, exit and size factories, and the visible entries.
                val zIndexes = first as x.H_2<String>
                val composeNavigator = second as y2.i_2
                val enterTransition = function as Function1<Any?, Any?>
                val exitTransition = third as Function1<Any?, Any?>
                val sizeTransform = fourth as Function1<Any?, Any?>
                val visibleEntries = fifth as Z.a1_2<*>
                val transitionScope = o as z.l_2<*>
                // A full transform is built only when the scope's a() value is among the visible
                // entries; otherwise the else branch uses the b values and a z-index of 0.
                val contains = (visibleEntries.value as List<*>).contains(transitionScope.a())
                var zIndex = 0.0f
                val transform: z.u_2
                if (contains) {
                    val initialId = (transitionScope.a() as x2.i_2).f
                    // A non-negative result indexes c to read the stored value. A negative one
                    // leaves zIndex at 0 and passes 0 with the initial id to e.
                    val index = zIndexes.a(initialId)
                    if (index >= 0) {
                        zIndex = zIndexes.c[index]
                    } else {
                        zIndexes.e(0.0f, initialId)
                    }
                    // Entering a different entry moves it above the previous one, popping moves it below.
                    if ((transitionScope.c() as x2.i_2).f != (transitionScope.a() as x2.i_2).f) {
                        // If both flags are false, the z-index goes up by 1; if either is true, it
                        // goes down by 1. For example, starting from 2 gives 3 in the first case
                        // and 1 in the second.
                        if (!(composeNavigator.c.value as Boolean) && !(state.value as Boolean)) {
                            zIndex += 1.0f
                        } else {
                            zIndex -= 1.0f
                        }
                    }
                    // The result is written under the target id, so the next transition that
                    // starts from that entry reads it back. When the two ids match, the value is
                    // written back unchanged.
                    zIndexes.e(zIndex, (transitionScope.c() as x2.i_2).f)
                    // All three factories receive the same scope, and their results are cast to
                    // the types the transform constructor takes.
                    val enter = enterTransition.invoke(transitionScope) as z.I_2
                    val exit = exitTransition.invoke(transitionScope) as z.J_2
                    val size = sizeTransform.invoke(transitionScope) as z.O_2
                    transform = z.u_2(enter, exit, zIndex, size)
                } else {
                    val enterNone = z.I_2.b
                    val exitNone = z.J_2.b
                    androidx.compose.animation.a_2.b
                    val sizeNone = z.e_2.b
                    val size = z.O_2(sizeNone)
                    transform = z.u_2(enterNone, exitNone, 0.0f, size)
                }
                return transform
            }
        }
    }
}
