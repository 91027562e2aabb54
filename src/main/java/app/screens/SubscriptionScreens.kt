/*
 * Registers the subscription routes on the nav graph and defines two screens. The order-now screen
 * feeds OrderNowViewModel's state and actions into showAccountState, and the perks how-it-works
 * page is reached from the help graph. Routes with object arguments (a card, a return destination,
 * a tax region) are registered with subscriptionTypeMap so that toRoute can rebuild them, and a
 * missing return destination falls back to the home screen. Every screen here navigates through
 * the one NavHostController passed to subscriptionGraph.
 */
package app.screens

import app.order.state.IdleState
import app.order.state.Loaded
import app.ordernow.OrderNowViewModel
import app.ordernow.load
import app.shop.event.OnOrderOptionSelected
import app.viewmodel.ViewActionHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.di5.ErrorState
import app.di5.LoadedState
import app.managesubscription.ChangePlanViewModel
import app.navigation.args.SerializableNavType
import app.subscription.manage.ChangePlanScreen
import app.screen.SubscriptionBagRoute
import app.ui.plans.PlanSelectorScreen
import app.subscription.manage.PaymentMethodsScreen
import app.subscription.manage.SubscriptionScreen
import app.subscription.manage.PauseScreen
import app.subscription.manage.SubscriptionManageScreen
import app.subscription.manage.pauseCancelScreen
import app.subscription.model.PlanSelection
import app.subscription5.SubscriptionViewModel
import app.translations.StringResource
import com.valranor.android.R
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import app.bag.Failed
import app.subscription2.ProceedLambda
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import java.text.NumberFormat
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/*
 * The subscription part's screens, registered with the destinations NavHostContent pairs them
 * with (mainGraph calls subscriptionGraph).
 */

/** The destinations' argument types that are no plain values (nullable, as the destinations declare them). */
private val subscriptionTypeMap = mapOf(
    typeOf<CardObj?>() to SerializableNavType(0, true),
    typeOf<NavigatorDestination?>() to SerializableNavType(4, true),
    typeOf<TaxRegion?>() to SerializableNavType(5, true),
)

fun NavGraphBuilder.subscriptionGraph(navController: NavHostController) {
    composable<NavigatorDestination.SubscriptionDetailsDestination> {
        // showTopBar = true makes the details screen draw its own top bar on this route.
        SubscriptionScreen(navController = navController, modifier = Modifier, showTopBar = true)
    }
    composable<NavigatorDestination.SubscriptionPaymentSourcesDestination> {
        // The sheet layout takes the size it is given at least, so it is given the whole screen.
        Box(Modifier.fillMaxSize(), propagateMinConstraints = true) {
            PaymentMethodsScreen(navController = navController, modifier = Modifier)
        }
    }
    // The change plan screen returns to the details itself (ChangePlanViewModel).
    composable<NavigatorDestination.ChangePlanDestination> {
        // Both CS callbacks are no-ops on this route, as on the pause and reactivation routes.
        ChangePlanScreen(navController = navController, modifier = Modifier, onProcessCS = {}, updateCSStatus = {})
    }
    composable<NavigatorDestination.PauseSubscriptionDestination> {
        PauseScreen(navController = navController, modifier = Modifier, onProcessCS = {}, updateCSStatus = {})
    }
    composable<NavigatorDestination.CancelSubscriptionDestination> {
        // pauseCancelScreen takes the Modifier through its parameter named args.
        pauseCancelScreen(navController = navController, args = Modifier, onProcessCS = {})
    }
    composable<NavigatorDestination.YourSubscriptionDestination>(typeMap = subscriptionTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.YourSubscriptionDestination>()
        // planId comes straight from the route; a null popupToScreen becomes HomeScreenDestination
        // before it reaches the plan selector.
        PlanSelectorScreen(args.planId, args.popupToScreen ?: NavigatorDestination.HomeScreenDestination, Modifier)
    }
    // Reactivation ends on fresh details in place of the old ones (the first commit's reactivation
    // screen clears the back stack to them): the details screen loads only when it starts.
    composable<NavigatorDestination.ReactivateSubscriptionDestination> {
        SubscriptionManageScreen(modifier = Modifier, navController = navController, onProcessCS = {}, updateCSStatus = {})
    }
    composable<NavigatorDestination.PretDeliversOrderNowDestination> {
        // The order-now screen defined below, drawn with showAccountState.
        PretDeliversOrderNowScreen(modifier = Modifier, navController = navController)
    }
    composable<NavigatorDestination.ComparePlansDestination> {
        // Compare plans reuses the plan selector with an empty planId and home as the destination.
        // This is the same as YourSubscription with an empty plan id and no popupToScreen.
        PlanSelectorScreen("", NavigatorDestination.HomeScreenDestination, Modifier)
    }
    composable<NavigatorDestination.CSBagDestination>(typeMap = subscriptionTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.CSBagDestination>()
        // taxRegion and popupToScreen are decoded through subscriptionTypeMap, and popupToScreen
        // falls back to home as in YourSubscription.
        SubscriptionBagRoute(Modifier, navController, args.planId, args.taxRegion, destination = args.popupToScreen ?: NavigatorDestination.HomeScreenDestination)
    }
}

/** Order now: the market's ways to order (from the content service), each opening its link. */
@Composable
fun PretDeliversOrderNowScreen(modifier: Modifier, navController: NavHostController) {
    val viewModel = koinViewModel<OrderNowViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on Unit, so the load runs once when the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    // The first lambda's result is cast to String for the error screens' texts. The second unwraps
    // its argument with !!, so it must receive a non-null action, such as the DismissAction that
    // showAccountState sends on retry.
    showAccountState(modifier, navController, state, { ViewActionHandler(viewModel, 0)(it) as String }, { ViewActionHandler(viewModel, 1)(it!!) })
}

/**
 * How Selve Van (the perks) works, the screen NavHostContent pairs with HowSelveVanWorksDestination
 * and its US variant: the intro's texts (the US market's own translations there) and the FAQ and
 * terms pages.
 */
@Composable
fun HowSelveVanWorksScreen(modifier: Modifier, faqUrl: String, legalUrl: String, navController: NavHostController, isUsLocale: Boolean = false) {
    val viewModel = koinViewModel<app.selvevan.SelveVanViewModel>()
    val state by viewModel.state.collectAsState()
    // Keyed on isUsLocale, so the texts load when the screen opens and again if the flag changes;
    // loadTexts itself takes no argument.
    LaunchedEffect(isUsLocale) { viewModel.loadTexts() }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
        // The intro's header and body, then the numbered steps and the footer, all read from the
        // view model's state.
        Text(state.sayHelloText.header)
        Text(state.sayHelloText.body)
        with(state.howItWorksText) {
            Text(infoHeader)
            // The four numbered title and subtitle fields are paired and drawn in order, each
            // title above its subtitle.
            listOf(title1 to subtitle1, title2 to subtitle2, title3 to subtitle3, title4 to subtitle4).forEach { (title, subtitle) ->
                Text(title)
                Text(subtitle)
            }
        }
        Text(state.footer.howItWorksHeader)
        Text(state.footer.howItWorksBody)
        // Each button opens the web view route with a URL from the help graph and the same string
        // resource id that labels the button.
        OutlinedButton(onClick = { navController.navigate(NavigatorDestination.WebViewScreenDestination(faqUrl, R.string.subscription_faqs)) }) {
            Text(stringResource(R.string.subscription_faqs))
        }
        OutlinedButton(onClick = { navController.navigate(NavigatorDestination.WebViewScreenDestination(legalUrl, R.string.subscription_terms)) }) {
            Text(stringResource(R.string.subscription_terms))
        }
    }
}
