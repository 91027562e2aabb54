/*
 * Implements one Function1 that bundles many unrelated callbacks, with caseIndex choosing which
 * one invoke runs. Each branch reads its inputs from the two captured values and the invoke
 * argument. Each branch casts the captures to the types it expects, so a case number must be
 * paired with captures of exactly those types, or a ClassCastException is thrown. The branches do
 * several kinds of work. Some handle events by updating a view model, then navigating or launching
 * a coroutine job. Some are state reducers that take a view state and return a copy (cases 3, 4,
 * 11 and 17). Others register lifecycle observers or forward values to callbacks. Any index not
 * matched, including negatives and values above 17, runs the deep-link branch.
 */
package app.subscription.manage

import activity.ActivityLauncher
import activity.MessageSessionHolderObserver
import analytics.event.CompositeAnalyticsListener
import analytics.event.SelectContentEvent
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.bag5.BagViewModel
import app.bag5.BagViewState
import bag.UpdateTimeSlotJob
import app.bag.model.NewLineItem
import ui.card.UiCard
import app.bag.CouponStatus
import datastate.LoadingState
import datastate.SuccessState
import app.dispatch.MessageSessionHolder
import app.home5.HomeViewModel
import home.HomeViewState
import home.OpenCardLinkJob
import navigation.navigateTo
import app.dispatch.LifecycleObserverDispatch
import app.order.OrderBag
import account.profile.ProfileSuccess
import promo.SubscriptionAddSuccess
import app.subscription.SubscriptionLookupSuccess
import app.navigation3.DeepLinkRouter
import app.shop.model.TimeSlot
import subscription.ManageSubscriptionViewModel
import subscription.ReactivateSubscriptionJob
import app.subscription5.ReactivationViewModel
import tiles.hasProducts
import tracking.AnalyticsEvents
import app.translations.StringResource
import billing.viewstate.ReactivateSubscriptionViewState
import billing.viewstate.SubscriptionDetailsViewState
import com.google.android.gms.internal.measurement.K1
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.valranor.android.MainActivity
import com.valranor.android.shared.navigation.domain.model.ClickCollectRoute
import com.valranor.android.shared.navigation.domain.model.FindAShopRoute
import com.valranor.android.shared.navigation.domain.model.MarketingPreferenceRoute
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

import android.content.Context
import android.content.Intent
import android.net.Uri

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * caseIndex selects the branch in invoke, and firstCapture and secondCapture are the values that
 * branch closes over; what each capture means differs from case to case.
 */
class DispatchingLambda(
    @JvmField val caseIndex: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : Function1<Any?, Any?> {

    // Takes the two captures in reverse order.
    constructor(
        caseIndex: Int,
        secondCapture: Any?,
        firstCapture: Any?,
        @Suppress("UNUSED_PARAMETER") legacyOrderMarker: Boolean,
    ) : this(caseIndex, firstCapture, secondCapture)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        // Reactivates the subscription using the entered password; when the captured state holds
        // no subscription, nothing happens and Unit is returned.
        0 -> {
            val state = firstCapture as State<ReactivateSubscriptionViewState>
            val viewModel = secondCapture as ReactivationViewModel
            val password = value as String
            val subscription = state.value.subscription
            if (subscription != null) {
                val subscriptionId = subscription.id
                val planId = subscription.planId
                // Loading is flagged before the job is launched, so the view state shows progress
                // while ReactivateSubscriptionJob runs.
                viewModel.viewState.update { it.copy(isLoading = true) }
                val current = viewModel.viewState.value.subscription
                // The plan is read again from the view model's own state rather than the captured
                // State. The market configuration's plan ID is used only when that subscription
                // has a pending plan migration, and the subscription's own planId is used when any
                // link in that chain is null.
                val selectedPlanId = if (current != null && current.hasPendingPlanMigration) {
                    viewModel.marketConfiguration?.solleLix?.plan?.planID ?: planId
                } else {
                    planId
                }
                // The job receives the id and the password taken from the captured state, together
                // with the plan chosen above.
                viewModel.viewModelScope.launch(
                    block = ReactivateSubscriptionJob(viewModel, subscriptionId, password, selectedPlanId, null),
                )
            }
            Unit
        }
        // Reports a select-content analytics event for the terms-and-conditions link, then opens
        // the terms page in a web view.
        1 -> {
            val viewModel = secondCapture as ReactivationViewModel
            val navController = firstCapture as NavHostController
            (viewModel.analytics.listener as CompositeAnalyticsListener).onEvent(
                SelectContentEvent(
                    AnalyticsEvents.screen(
                        mediaType = "link",
                        contentType = "terms and conditions",
                        promotionName = "reactivate subscription",
                    ),
                ),
            )
            // The terms URL is looked up through the view model's string resolver at click time,
            // not when the lambda is built.
            navController.navigateTo(
                NavigatorDestination.WebViewScreenDestination(
                    viewModel.resolveString(StringResource.mobile_urls_terms_and_conditions),
                    2131951971,
                ),
            )
            Unit
        }
        // Adds an observer bound to the reactivation view model to the owner's lifecycle, and
        // returns a holder that carries both the owner and the observer.
        2 -> {
            val lifecycleOwner = firstCapture as LifecycleOwner
            val viewModel = secondCapture as ReactivationViewModel
            val observer = LifecycleObserverDispatch(viewModel, 4)
            lifecycleOwner.lifecycle.addObserver(observer)
            MessageSessionHolder(18, lifecycleOwner, observer)
        }
        // Reducer applied after a coupon is removed. It installs the looked-up subscription,
        // clears the loading and applied flags, stores the removal status code as promoCode,
        // derives the coupon message from that code and clears promoMessage.
        3 -> {
            val viewModel = secondCapture as ManageSubscriptionViewModel
            val state = value as SubscriptionDetailsViewState
            val subscription = (firstCapture as SubscriptionLookupSuccess).subscription
            val status = CouponStatus.SuccessRemoveCoupon
            state.copy(
                subscription = subscription,
                isPromoLoading = false,
                isPromoApplied = false,
                promoCode = status.code,
                promoCouponMessage = viewModel.promoMessageForCode(status.code),
                promoMessage = null,
            )
        }
        // Reducer applied after a coupon is added. Unlike case 3, it leaves promoCode unchanged
        // and builds the coupon message from the status object rather than from its code.
        4 -> {
            val viewModel = secondCapture as ManageSubscriptionViewModel
            val state = value as SubscriptionDetailsViewState
            val subscription = (firstCapture as SubscriptionAddSuccess).subscription
            val status = CouponStatus.SuccessAddCoupon
            state.copy(
                subscription = subscription,
                isPromoLoading = false,
                isPromoApplied = true,
                promoCouponMessage = viewModel.promoMessage(status),
                promoMessage = null,
            )
        }
        // Same pattern as case 2, but the observer wraps the activity launcher and the holder gets
        // its own tag.
        5 -> {
            val lifecycleOwner = firstCapture as LifecycleOwner
            val actionProvider = secondCapture as ActivityLauncher
            val observer = MessageSessionHolderObserver(actionProvider, 2)
            lifecycleOwner.lifecycle.addObserver(observer)
            MessageSessionHolder(19, lifecycleOwner, observer)
        }
        6 -> {
            val style = firstCapture as MutableState<TextStyle>
            val renderPrimaryLabel = secondCapture as MutableState<Boolean>
            val textLayoutResult = value as TextLayoutResult
            // Shrinks the font until the text fits its width.
            if (textLayoutResult.didOverflowWidth) {
                val currentStyle = style.value
                // Each overflowing pass multiplies the size by 0.9, so a 20sp style becomes 18sp
                // and then 16.2sp, until a pass fits the width.
                style.value = currentStyle.copy(
                    fontSize = style.value.fontSize * 0.9,
                )
            } else {
                // renderPrimaryLabel is only ever set to true here and is never reset to false.
                renderPrimaryLabel.value = true
            }
            Unit
        }
        // Stores the measured height of the laid-out node, converted from pixels to Dp with the
        // captured density; for example, 300 px at density 2.0 gives 150.dp.
        7 -> {
            val density = secondCapture as Density
            val height = firstCapture as MutableState<Dp>
            val coordinates = value as LayoutCoordinates
            height.value = with(density) { coordinates.size.height.toDp() }
            Unit
        }
        // Forwards the captured card to the click callback and ignores the invoke argument.
        8 -> {
            val onCardClick = firstCapture as Function1<UiCard, *>
            val card = secondCapture as UiCard
            onCardClick(card)
            Unit
        }
        // Handles a tile click. The view model converts the UiCard, and the card's action string
        // picks the destination. Each known action records a tile click before navigating, and an
        // action not listed does nothing.
        9 -> {
            val viewModel = firstCapture as HomeViewModel
            val context = secondCapture as Context
            viewModel.toCardObj(value as UiCard)
                .run {
                    when (action) {
                        "MARKETING_PREFERENCE" -> {
                            viewModel.trackTileClick("MARKETING_PREFERENCE")
                            // The view model's navigator must be a DeepLinkRouter at this point,
                            // or the cast throws.
                            val router = viewModel.navigator as DeepLinkRouter
                            K1.f0(MarketingPreferenceRoute, NavigatorDestination.MarketingPreferenceDestination)
                            router.navigator.navigateToRoot(MarketingPreferenceRoute.destination)
                        }
                        "DETAIL_PAGE" -> {
                            // Detail pages are matched by pageId. Three fixed ids open their own
                            // screens, and every other id, including a null detail page, falls
                            // through to the product check below.
                            when (detailPage?.pageId) {
                                "pret-pick-up" -> {
                                    viewModel.trackTileClick("pret-pick-up")
                                    viewModel.navigate(NavigatorDestination.LandingScreenDestination(this@run))
                                }

                                "club-pret" -> {
                                    viewModel.trackTileClick("club-pret")
                                    viewModel.navigateReplace(
                                        NavigatorDestination.HowSolleLixWorksDestination(
                                            tileCardObj = this@run,
                                            comingFrom = NavigatorDestination.HomeScreenDestination,
                                        ),
                                        false,
                                    )
                                }

                                "cs-how-it-works" -> {
                                    viewModel.trackTileClick("cs-how-it-works")
                                    viewModel.navigate(NavigatorDestination.HowItWorksDestination(false, this@run))
                                }

                                else -> {
                                    // A card with products opens the menu for its page, tracked
                                    // under the analytics key when present and the page id
                                    // otherwise. If the detail page or its pageId is null, nothing
                                    // is tracked and no navigation happens.
                                    if (hasProducts(this@run)) {
                                        detailPage?.let { page ->
                                            page.pageId?.let { pageId ->
                                                val trackTitle = detailPage?.analyticsKey ?: pageId
                                                viewModel.trackTileClick(trackTitle)
                                                viewModel.navigate(
                                                    NavigatorDestination.BaristaMenuDestination(
                                                        pageId,
                                                        detailPage?.id,
                                                    ),
                                                )
                                            }
                                        }
                                    } else {
                                        // A card without products goes to click-and-collect,
                                        // tracked with its page id, or with a fixed fallback label
                                        // when the page id is null.
                                        val trackTitle = detailPage?.pageId ?: "Sample Charity"
                                        viewModel.trackTileClick(trackTitle)
                                        // The route's shared destination is set to a default
                                        // ClickCollectScreenDestination before navigating with one
                                        // that carries this card.
                                        ClickCollectRoute.destination =
                                            NavigatorDestination.ClickCollectScreenDestination()
                                        viewModel.navigateReplace(
                                            NavigatorDestination.ClickCollectScreenDestination(this@run),
                                            false,
                                        )
                                    }
                                }
                            }
                        }
                        "COFFEE_SUB_SIGNUP" -> {
                            viewModel.trackTileClick("COFFEE_SUB_SIGNUP")
                            viewModel.navigate(NavigatorDestination.HowItWorksDestination(false, this@run))
                        }
                        "FIND_A_SHOP" -> {
                            viewModel.trackTileClick("FIND_A_SHOP")
                            viewModel.navigateToRoot(FindAShopRoute.destination)
                        }
                        "URL_NAVIGATION" -> {
                            // A URL card with a null link does nothing. Otherwise the popup
                            // purpose, or an empty string when it is absent, is tracked, and
                            // OpenCardLinkJob opens the link in the view model's scope using the
                            // captured context.
                            link?.let { link ->
                                val popupPurposeLabel = popupPurpose ?: ""
                                val popupPurposeValue = popupPurpose ?: ""
                                viewModel.analyticsTracker.trackPopupClick(popupPurposeLabel, popupPurposeValue)

                                viewModel.viewModelScope.launch(
                                    block = OpenCardLinkJob(viewModel, context, link, popupPurpose, this@run, null),
                                )
                            }
                        }
                    }
                }
            Unit
        }
        10 -> {
            val node = firstCapture as NavDestination
            val navController = secondCapture as NavController
            val options = value as NavOptionsBuilder
            // Setting the enter and exit animation resources to 0 turns those transitions off.
            options.anim {
                enter = 0
                exit = 0
            }
            // Pops up to the start destination only when the current destination's parent is outside this graph's hierarchy.
            if (node is NavGraph && node.hierarchy.none { it == navController.currentDestination?.parent }) {
                // saveState keeps the state of the destinations popped here, so they can be
                // restored when navigated to again.
                options.popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
            }
            Unit
        }
        11 -> {
            val currentState = value as HomeViewState
            val profile = (secondCapture as ProfileSuccess).profile
            val firstName = profile.firstName
            // Unfilled placeholders such as "{name}" are not shown.
            val displayName = if (firstName.length > 1 && firstName.first() == '{' && firstName.last() == '}') {
                null
            } else {
                firstName
            }
            currentState.copy(firstName = displayName)
        }
        12 -> {
            val navController = firstCapture as NavHostController
            val owner = secondCapture as LifecycleOwner
            // Binds the nav controller to the captured lifecycle owner when the effect enters, and
            // the effect keeps the dispose result returned below.
            navController.setLifecycleOwner(owner)
            (value as DisposableEffectScope).onDispose { }
        }
        // Wraps the captured state and the second capture in a holder; the invoke argument is not
        // read.
        13 -> {
            val state = firstCapture as State<*>
            MessageSessionHolder(23, state, secondCapture)
        }
        // Passes the captured line item and the new quantity to the quantity callback.
        14 -> {
            val onQuantityChange = firstCapture as (NewLineItem, Int) -> Unit
            val item = secondCapture as NewLineItem
            val quantity = value as Int
            onQuantityChange(item, quantity)
            Unit
        }
        15 -> {
            val viewModel = firstCapture as BagViewModel
            val orderBagState = secondCapture as SuccessState
            val selectedSlot = value as TimeSlot
            // The captured success state must hold an OrderBag, whose id identifies the bag sent
            // with the update.
            val bagId = (orderBagState.data as OrderBag).id
            val store = viewModel.stateStore
            val stateFlow = store.flow
            // Compare-and-set loop. It reads the current state and builds a copy with the chosen
            // slot set and time-slot loading cleared. It retries if another writer changed the
            // flow in between.
            do {
                val expected = stateFlow.value
                val current: BagViewState = stateFlow.value
            } while (
                !stateFlow.compareAndSet(
                    expected,
                    current.copy(isTimeSlotLoading = false, selectedTimeSlot = selectedSlot),
                )
            )
            // The slot is read back from viewState rather than taken from selectedSlot, and the
            // bag update runs only when that read is non-null.
            val selectedTimeSlot = viewModel.viewState.flow.value.selectedTimeSlot
            if (selectedTimeSlot != null) {
                val loadingFlow = store.flow
                // Marks the bag as loading and turns the out-of-stock flag off, using the same
                // retry loop, before UpdateTimeSlotJob sends the slot for this bag id.
                do {
                    val expected = loadingFlow.value
                    val current: BagViewState = loadingFlow.value
                } while (
                    !loadingFlow.compareAndSet(
                        expected,
                        current.copy(bag = LoadingState, isIfOOSEnabled = false),
                    )
                )
                viewModel.viewModelScope.launch(
                    block = UpdateTimeSlotJob(viewModel, bagId, selectedTimeSlot, null),
                )
            }
            Unit
        }
        16 -> {
            val viewModel = firstCapture as BagViewModel
            val done = secondCapture as Function0<*>
            // The nullable eligibility result goes to the view model first, and the completion
            // callback then runs even when the value is null.
            viewModel.onGuestEligibilityResolved(value as Boolean?)
            done()
            Unit
        }
        17 -> {
            val orderBag = firstCapture as OrderBag
            val viewModel = secondCapture as BagViewModel
            val state = value as BagViewState
            // Reducer that installs a loaded bag. The bag's own out-of-stock flag is kept only
            // when the feature check passes; otherwise it is forced to false.
            state.copy(
                bag = SuccessState(orderBag),
                isIfOOSEnabled = if (viewModel.outOfStockFeature.isEnabled(true)) orderBag.isIfOOSEnable else false,
            )
        }
        else -> {
            // Handles an incoming link for the main activity; the dynamic link value may be null,
            // and so may the app link URI.
            val activity = firstCapture as MainActivity
            val appLinkUrl = secondCapture as Uri?
            val linkData = value as PendingDynamicLinkData?
            // Dynamic link data takes precedence over the intent's app link.
            if (linkData != null) {
                val link = linkData.link
                // A dynamic link needs at least two path segments. A shorter one, or a null link
                // inside non-null data, is ignored without falling back to the app link.
                if (link != null && link.pathSegments.size > 1) {
                    activity.handleDeepLink(Intent(Intent.ACTION_VIEW, MainActivity.resolveDeepLink(link)))
                }
            } else if (appLinkUrl?.scheme == "https" &&
                appLinkUrl.host == "brand.example" &&
                appLinkUrl.pathSegments.size > 1 &&
                appLinkUrl.pathSegments[0] == "pretapp"
            ) {
                // The app link is handled only for https on the expected host, with at least two
                // path segments and a first segment of pretapp. Both paths rewrite the URI through
                // resolveDeepLink and pass it to handleDeepLink in an ACTION_VIEW intent.
                activity.handleDeepLink(Intent(Intent.ACTION_VIEW, MainActivity.resolveDeepLink(appLinkUrl)))
            }
            Unit
        }
    }
}
