/*
 * Renders the screen for one navigation destination. An instance fixes a modifier, a navigation
 * controller and an integer route index, and each call to invoke uses that index to choose which
 * composable to draw. Most branches read typed arguments from the current back-stack entry through
 * NavArgs.toRoute with a destination class, then pass them on with the controller. Branch 7
 * instead reads a CardDetail from the saved state of an earlier, non-dialog entry. Indexes outside
 * 0 to 23 fall through to CoroutineRunner.Content. Instances hold no mutable state, so the same
 * instance can be invoked again.
 */
package app.navigation.screens

import analytics.AnalyticsEvents
import account.deletion.DeleteAccountScreen
import account.deletion.DeleteAccountScreens
import app.bag5.ShoppingBagUi
import clickcollect.CardDetailsRoutes
import app.compose.lambda.OrderAgainScreen
import timeslot.bagPickupContent
import products.showProductCategory
import app.home.cards2.ComposeScreens
import app.home.cards2.ProductListScreen
import com.valranor.android.shared.core.account.model.market.CardDetail
import app.runtime.state.Composer
import app.screen.SubscriptionBagScreens
import app.shared.ui.NavArgs
import subscription.PaymentMethodsScreen
import app.subscription.manage.SubscriptionSheets
import howitworks.CardDetailsScreen
import howitworks.PlanScreen
import androidx.compose.foundation.layout.a_2
import com.launchdarkly.sdk.android.O_2
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import runner.CoroutineRunner
import collections.CollectionUtils2
import sequences.SequenceUtils
import app.comparisons.ComparisonsKt
import kotlin.jvm.functions.Function4
import app.pagecache.Modifier
import nav.DialogDestination
import nav.NavBackStackEntry
import nav.NavController
import animation.NavAnimationScope

// Content of a navigation destination, picked by routeIndex.
class NavDestinationContent(
    val modifier: Modifier,
    val navController: NavController,
    val routeIndex: Int
) : Function4<NavAnimationScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Takes the controller first and delegates to the primary constructor, so either argument
     * order builds the same object.
     */
    constructor(navController: NavController, modifier: Modifier, routeIndex: Int) :
        this(modifier, navController, routeIndex)

    /**
     * Called with the animation scope, the back-stack entry being shown, the composer and an int.
     * Of these, only the entry (for arguments and in branch 7) and the composer (passed to
     * ComparisonsKt.P) are read.
     */
    override fun invoke(
        p1: NavAnimationScope,
        p2: NavBackStackEntry,
        p3: Composer,
        p4: Int
    ) {
        val routeIndex = routeIndex
        // Branches 0, 2, 23 and the fallback pass modifier unchanged. Every other branch passes
        // the result of a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2) instead.
        when (routeIndex) {
            0 -> CardDetailsRoutes.CardDetailsRoute(
                                modifier = modifier,
                                navController = navController,
                            )
            1 -> {
                // The route arguments are decoded against ProductListDestination, so the category
                // name becomes the title and its sections become the list.
                val arguments = NavArgs.toRoute(p2, NavigatorDestination.ProductListDestination::class)
                val categoryTitle = arguments.category.name
                val productList = arguments.categorySections
                showProductCategory(modifier, productList, categoryTitle, navController)
            }
            2 -> ShoppingBagUi.ShoppingBagScreen(
                                modifier = modifier,
                                navController,
                            )
            3 -> {
                // Both IDs come from the TimeSlotScreenDestination arguments and are passed before
                // the modifier, in that order.
                val args = NavArgs.toRoute(p2, NavigatorDestination.TimeSlotScreenDestination::class)
                bagPickupContent(args.bagId, args.shopId, modifier, navController)
            }
            4 -> {
                // The order ID is decoded from the entry's own OrderAgainScreenDestination
                // arguments.
                OrderAgainScreen(modifier, navController,NavArgs.toRoute(p2, NavigatorDestination.OrderAgainScreenDestination::class).orderId)
            }
            5 -> CoroutineRunner.Content(a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2), navController)
            6 -> ComposeScreens.CategoriesRoute(modifier, navController)
            // The card shown here is not in this entry's arguments but in the saved state of the
            // screen beneath it. If none is found, the branch draws nothing.
            7 -> {
                var cardDetails : CardDetail? = null
                // Reversing the back queue walks from the top of the stack, the current entry,
                // downward. For example, [Home, Cards, Dialog, CardItem] is visited as CardItem,
                // Dialog, Cards, Home.
                val iterator = CollectionUtils2.reversed(navController.state.backQueue).iterator()
                // skip the first entry
                if (iterator.hasNext()) {
                    iterator.next()
                }
                // Continuing the example, CardItem has been skipped and Dialog is passed over
                // because it is a dialog destination, so Cards is chosen. If every remaining entry
                // is a dialog, or the queue has one entry or none, the result is null.
                val backStackEntry = SequenceUtils.asSequence(iterator)
                    .firstOrNull { it.destination !is DialogDestination }
                if (backStackEntry != null) {
                    // The state handle is only queried under the CARD_DETAILS key when it is
                    // non-null. Otherwise cardDetails keeps its null value.
                    val from = backStackEntry.stateHandle.value
                    if (from != null) {
                        cardDetails = from.a<CardDetail>("CARD_DETAILS")
                    }
                }
                // HomeCardItem needs non-null card details, so a missing entry, handle or key
                // produces no content rather than a failure.
                if (cardDetails != null) {
                    ComposeScreens.HomeCardItem(
                        navController = navController,
                        modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                        cardDetails = cardDetails,
                        selectedProduct = null,
                    )
                }
            }

            // An empty pageId is replaced by "product-list" as the collection handle, while a
            // non-empty one such as "abc" is passed as is. The id always becomes the collection
            // page ID.
            8 -> {
                val navArgs = NavArgs.toRoute(p2, NavigatorDestination.BaristaMenuDestination::class)

                ComposeScreens.BaristaMenu(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    collectionPageId = navArgs.id,
                    navController = navController,
                    collectionHandle = if (
                        navArgs.pageId.isEmpty()
                    ) "product-list" else navArgs.pageId,
                )
            }

            // Same call as branch 23 but with fromDeepLink true and the wrapped modifier. Branch
            // 23 passes false and the plain modifier.
            9 ->
                SubscriptionSheets.showPlanSelection(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController,
                    fromDeepLink = true
                )

            10 ->
                PaymentMethodsScreen(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController
                )
            // All three values come from the HowSolleLixWorksDestination arguments and are
            // forwarded unchanged to O_2.f.
            11 -> {
                val navArgs =
                    NavArgs.toRoute(p2, NavigatorDestination.HowSolleLixWorksDestination::class)
                val isSubscriber = navArgs.isSubscriber
                val popupToScreen = navArgs.popupToScreen
                val cardObj = navArgs.cardObj
                O_2.f(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController,
                    isSubscriber = isSubscriber,
                    popupToScreen = popupToScreen,
                    cardObj = cardObj,
                )
            }

            // The isEmployee flag comes from the DeleteAccountScreenDestination arguments. Branch
            // 14 renders a different delete-account entry point that takes no arguments.
            12 -> {
                val isEmployeeAccount =
                    NavArgs.toRoute(p2, NavigatorDestination.DeleteAccountScreenDestination::class).isEmployee
                DeleteAccountScreen(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController,
                    isEmployee = isEmployeeAccount
                )
            }

            13 -> {
                // The plan ID and the pop-up target are both read from YourSubscriptionDestination
                // and passed through together.
                val args = NavArgs.toRoute(p2, NavigatorDestination.YourSubscriptionDestination::class)
                val planId = args.planId
                val popupToScreen = args.popupToScreen
                AnalyticsEvents.YourSubscription(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController, planId = planId, popupToScreen = popupToScreen
                )
            }

            14 ->
                DeleteAccountScreens.deleteAccountRoute(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController
                )

            15 -> {
                // The third argument of SubscriptionBagRoute is passed positionally as null. Only
                // planId, taxRegion and popupToScreen come from CSBagDestination.
                val args = NavArgs.toRoute(p2, NavigatorDestination.CSBagDestination::class)
                val planId = args.planId
                val taxRegion = args.taxRegion
                val popupToScreen = args.popupToScreen
                SubscriptionBagScreens.SubscriptionBagRoute(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController,
                    planId = planId,
                    taxRegion = taxRegion,
                    null,
                    popupToScreen = popupToScreen
                )
            }

            16 ->
                PlanScreen(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController
                )

            17 -> {
                ComparisonsKt.f(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController
                )
            }

            18 -> {
                // The title and page ID from NativeHomeCardDetailsDestination are passed as
                // navTitle and navPageId.
                val args = NavArgs.toRoute(p2, NavigatorDestination.NativeHomeCardDetailsDestination::class)
                ComparisonsKt.i(
                    navTitle = args.title,
                    navPageId = args.pageId,
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController,
                )
            }
            19 -> {
                // Both values come from HowItWorksDestination, although a separate branch, 11,
                // also reads a cardObj from a different destination.
                val args = NavArgs.toRoute(p2, NavigatorDestination.HowItWorksDestination::class)
                val isCoffeeSubscriber = args.isCoffeeSubscriber
                val cardObj = args.cardObj
                CardDetailsScreen(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController,
                    isCoffeeSubscriber = isCoffeeSubscriber,
                    cardObj = cardObj
                )
            }

            20 -> {
                AnalyticsEvents.Content(
                    modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    navController = navController
                )
            }

            21 ->{
                // Decodes MenuProductListDestination the same way branch 1 decodes
                // ProductListDestination, but renders through ProductListScreen.CategoryProducts
                // with the wrapped modifier.
                val args = NavArgs.toRoute(p2, NavigatorDestination.MenuProductListDestination::class)
                val categoryTitle = args.category.name
                val productList = args.categorySections
                ProductListScreen.CategoryProducts(
                    a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),
                    productList,categoryTitle,navController
                )
            }

            22 ->{
                val navArgs = NavArgs.toRoute(p2, NavigatorDestination.ClickCollectScreenDestination::class)

                // Unlike branch 0, this call forwards the cardObj from
                // ClickCollectScreenDestination as params and uses the wrapped modifier.
                CardDetailsRoutes.CardDetailsRoute(modifier = a_2.n(modifier, ComparisonsKt.P(p3), 0.0f, 2),navController, params = navArgs.cardObj)
            }

            23 ->{
               SubscriptionSheets.showPlanSelection(
                   modifier = modifier,
                   navController = navController,
                   fromDeepLink = false
               )
            }

            else -> {
                // Any routeIndex not matched above, including negative values, ends here with the
                // plain modifier and reads no route arguments.
                CoroutineRunner.Content(modifier,navController)
            }
        }
    }
}
