package app.screens

import android.content.ContextWrapper
import app.order.state.IdleState
import app.order.state.Loaded
import app.ordernow.OrderNowViewModel
import app.ordernow.load
import app.shop.event.OnOrderOptionSelected
import app.viewmodel.ViewActionHandler
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewModelScope
import app.dispatch.LifecycleObserverDispatch
import app.bag5.dropInResult
import app.subscription5.ReactivationViewModel
import com.adyen.checkout.dropin.DropIn
import launcher.ActivityLauncher
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.di5.ErrorState
import app.di5.LoadedState
import app.managesubscription.CancelSubscriptionViewModel
import app.managesubscription.ChangePlanViewModel
import app.navigation.args.SerializableNavType
import app.subscription.manage.ChangePlanScreen
import app.screen.SubscriptionBagRoute
import app.ui.plans.PlanSelectorScreen
import app.subscription.manage.PaymentMethodsScreen
import app.subscription.manage.SubscriptionScreen
import app.subscription.model.PlanSelection
import app.subscription5.SubscriptionPauseViewModel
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
    // The pause screen returns to subscription details and keeps it.
    val backToDetails = { navController.popBackStack(NavigatorDestination.SubscriptionDetailsDestination, false); Unit }
    composable<NavigatorDestination.SubscriptionDetailsDestination> {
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
        ChangePlanScreen(navController = navController, modifier = Modifier, onProcessCS = {}, updateCSStatus = {})
    }
    composable<NavigatorDestination.PauseSubscriptionDestination> {
        PauseSubscriptionScreen(modifier = Modifier, navigate = backToDetails)
    }
    composable<NavigatorDestination.CancelSubscriptionDestination> {
        CancelSubscriptionScreen(modifier = Modifier, navHostController = navController)
    }
    composable<NavigatorDestination.YourSubscriptionDestination>(typeMap = subscriptionTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.YourSubscriptionDestination>()
        PlanSelectorScreen(args.planId, args.popupToScreen ?: NavigatorDestination.HomeScreenDestination, Modifier)
    }
    // Reactivation ends on fresh details in place of the old ones (the first commit's reactivation
    // screen clears the back stack to them): the details screen loads only when it starts.
    composable<NavigatorDestination.ReactivateSubscriptionDestination> {
        ReactivateSubscriptionScreen(modifier = Modifier, navigate = {
            navController.navigate(NavigatorDestination.SubscriptionDetailsDestination) {
                popUpTo(NavigatorDestination.SubscriptionDetailsDestination) { inclusive = true }
            }
        })
    }
    composable<NavigatorDestination.PretDeliversOrderNowDestination> {
        PretDeliversOrderNowScreen(modifier = Modifier, navController = navController)
    }
    composable<NavigatorDestination.ComparePlansDestination> {
        PlanSelectorScreen("", NavigatorDestination.HomeScreenDestination, Modifier)
    }
    composable<NavigatorDestination.CSBagDestination>(typeMap = subscriptionTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.CSBagDestination>()
        SubscriptionBagRoute(Modifier, navController, args.planId, args.taxRegion, destination = args.popupToScreen ?: NavigatorDestination.HomeScreenDestination)
    }
}

/** A price in minor units as the customer reads it, in its own currency. */
private fun Price.format(): String =
    NumberFormat.getCurrencyInstance().apply { currency = java.util.Currency.getInstance(currencyCode) }
        .format(centAmount / 100.0)

private fun Currency.format(): String =
    NumberFormat.getCurrencyInstance().apply { currency = java.util.Currency.getInstance(this@format.currency) }
        .format(value / 100.0)

@Composable
private fun Loading(modifier: Modifier) = Column(modifier.fillMaxSize().padding(24.dp)) { CircularProgressIndicator() }

/** Pause: when the pause would start and end, a reason, and the pause itself. */
@Composable
fun PauseSubscriptionScreen(modifier: Modifier, navigate: () -> Unit) {
    val viewModel = koinViewModel<SubscriptionPauseViewModel>()
    val state by viewModel.stateFlowReader.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadPauseInformation() }
    val information = state.pauseInformation
    if (information == null) {
        if (state.pauseSubscriptionState is ErrorState) Text(stringResource(R.string.subscription_load_error), modifier.padding(24.dp)) else Loading(modifier)
        return
    }
    var reason by remember { mutableStateOf("") }
    Column(modifier.fillMaxSize().padding(24.dp)) {
        Text(stringResource(R.string.subscription_pause_title))
        information.pauseDate?.let { Text("$it - ${information.resumeDate ?: ""}") }
        OutlinedTextField(value = reason, onValueChange = { reason = it }, label = { Text(stringResource(R.string.subscription_reason)) })
        if (state.pauseSubscriptionApiState is ErrorState) Text(stringResource(R.string.subscription_load_error))
        if (information.pauseAllowed != false) {
            // The view model returns to the details once the subscription is paused.
            Button(onClick = { viewModel.pauseSubscription(reason, "") }) { Text(stringResource(R.string.subscription_pause_title)) }
        }
        OutlinedButton(onClick = navigate) { Text(stringResource(R.string.subscription_keep)) }
    }
}

/** Cancel: the customer's reason, then the cancellation at the end of the term. */
@Composable
fun CancelSubscriptionScreen(modifier: Modifier, navHostController: NavHostController) {
    val viewModel = koinViewModel<CancelSubscriptionViewModel>()
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { viewModel.loadSubscription() }
    val subscription = state.telvaDex
    if (subscription == null) {
        if (state.cancelSubscriptionState is ErrorState) Text(stringResource(R.string.subscription_load_error), modifier.padding(24.dp)) else Loading(modifier)
        return
    }
    var reason by remember { mutableStateOf("") }
    Column(modifier.fillMaxSize().padding(24.dp)) {
        Text(stringResource(R.string.cancel_subscription_title))
        Text(subscription.name.ifEmpty { subscription.planId })
        OutlinedTextField(value = reason, onValueChange = { reason = it }, label = { Text(stringResource(R.string.subscription_reason)) })
        if (state.cancelSubscriptionApiState is ErrorState) Text(stringResource(R.string.subscription_load_error))
        Button(onClick = { scope.launch { viewModel.cancelSubscription(reason, "") } }) {
            Text(stringResource(R.string.text_cancel_subscription))
        }
        OutlinedButton(onClick = { navHostController.popBackStack() }) { Text(stringResource(R.string.subscription_keep)) }
    }
}

/**
 * Reactivate: the cancelled plan and what is due today; paying through the drop-in reactivates it
 * and returns to the details (billing answers unpaid unless a test sets it paid).
 */
@Composable
fun ReactivateSubscriptionScreen(modifier: Modifier, navigate: () -> Unit) {
    val viewModel = koinViewModel<ReactivationViewModel>()
    val state by viewModel.state.collectAsState()
    val reactivated by viewModel.stateHolder.collectAsState()
    var context = LocalContext.current
    while (context !is ComponentActivity && context is ContextWrapper) context = context.baseContext
    val activity = context as ComponentActivity
    // The drop-in's answer comes back as an activity result.
    val dropInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val subscription = viewModel.state.value.subscription ?: return@rememberLauncherForActivityResult
        val answer = dropInResult(DropIn.handleActivityResult(DropIn.DROP_IN_REQUEST_CODE, result.resultCode, result.data))
        viewModel.viewModelScope.launch { viewModel.onPaymentResult(answer, subscription) }
    }
    LaunchedEffect(Unit) { viewModel.loadSubscription() }
    LaunchedEffect(reactivated) { if (reactivated is LoadedState<*>) navigate() }
    // The screen view is tracked each time the screen starts (LifecycleObserverDispatch 4).
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleObserverDispatch(viewModel, 4)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val subscription = state.subscription
    if (subscription == null) {
        if (state.reactivateSubscriptionState is ErrorState) Text(stringResource(R.string.subscription_load_error), modifier.padding(24.dp)) else Loading(modifier)
        return
    }
    Column(modifier.fillMaxSize().padding(24.dp)) {
        Text(viewModel.resolveString(StringResource.mobile_subscription_manage_reactivate_header))
        Text(subscription.name.ifEmpty { subscription.planId })
        val due = state.addCoupon?.amountDue ?: state.estimateUpdate?.amountDue ?: subscription.planAmount
        Text("${viewModel.resolveString(StringResource.mobile_subscriptions_bag_cs_cost_now_title)} ${due.format()}")
        if (state.reactivateSubscriptionState is ErrorState) {
            Text(viewModel.resolveString(StringResource.mobile_shoppingbag_payment_error_message_title))
        }
        Button(onClick = {
            viewModel.reactivateSubscriptionState(subscription)
            viewModel.launchReactivation(ActivityLauncher(activity, dropInLauncher), subscription)
        }) { Text(stringResource(R.string.subscription_reactivate)) }
        OutlinedButton(onClick = navigate) { Text(stringResource(R.string.subscription_keep)) }
    }
}

/** Order now: the market's ways to order (from the content service), each opening its link. */
@Composable
fun PretDeliversOrderNowScreen(modifier: Modifier, navController: NavHostController) {
    val viewModel = koinViewModel<OrderNowViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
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
    LaunchedEffect(isUsLocale) { viewModel.loadTexts() }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
        Text(state.sayHelloText.header)
        Text(state.sayHelloText.body)
        with(state.howItWorksText) {
            Text(infoHeader)
            listOf(title1 to subtitle1, title2 to subtitle2, title3 to subtitle3, title4 to subtitle4).forEach { (title, subtitle) ->
                Text(title)
                Text(subtitle)
            }
        }
        Text(state.footer.howItWorksHeader)
        Text(state.footer.howItWorksBody)
        OutlinedButton(onClick = { navController.navigate(NavigatorDestination.WebViewScreenDestination(faqUrl, R.string.subscription_faqs)) }) {
            Text(stringResource(R.string.subscription_faqs))
        }
        OutlinedButton(onClick = { navController.navigate(NavigatorDestination.WebViewScreenDestination(legalUrl, R.string.subscription_terms)) }) {
            Text(stringResource(R.string.subscription_terms))
        }
    }
}
