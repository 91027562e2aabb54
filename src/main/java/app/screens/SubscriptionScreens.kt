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
import androidx.lifecycle.viewModelScope
import app.bag5.dropInResult
import com.adyen.checkout.dropin.DropIn
import launcher.ActivityLauncher
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.di5.ErrorState
import app.di5.LoadedState
import app.managesubscription.ChangePlanViewModel
import app.navigation.args.SerializableNavType
import app.planselector.PlanSelectorViewModel
import app.planselector.choosePlanAction
import app.subscription.manage.PaymentMethodsScreen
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
    // The change plan screen returns to subscription details and keep it.
    val backToDetails = { navController.popBackStack(NavigatorDestination.SubscriptionDetailsDestination, false); Unit }
    composable<NavigatorDestination.SubscriptionDetailsDestination> {
        SubscriptionDetailsScreen(navHostController = navController, modifier = Modifier)
    }
    composable<NavigatorDestination.SubscriptionPaymentSourcesDestination> {
        SubscriptionPaymentSourcesScreen(navHostController = navController, modifier = Modifier)
    }
    composable<NavigatorDestination.ChangePlanDestination> {
        ChangePlanScreen(modifier = Modifier, navigate = backToDetails)
    }
    composable<NavigatorDestination.PauseSubscriptionDestination> {
        PauseScreen(navController = navController, modifier = Modifier, onProcessCS = {}, updateCSStatus = {})
    }
    composable<NavigatorDestination.CancelSubscriptionDestination> {
        pauseCancelScreen(navController = navController, args = Modifier, onProcessCS = {})
    }
    composable<NavigatorDestination.YourSubscriptionDestination>(typeMap = subscriptionTypeMap) { entry ->
        YourSubscriptionScreen(
            planId = entry.toRoute<NavigatorDestination.YourSubscriptionDestination>().planId,
            modifier = Modifier,
        )
    }
    composable<NavigatorDestination.ReactivateSubscriptionDestination> {
        SubscriptionManageScreen(modifier = Modifier, navController = navController, onProcessCS = {}, updateCSStatus = {})
    }
    composable<NavigatorDestination.PretDeliversOrderNowDestination> {
        PretDeliversOrderNowScreen(modifier = Modifier, navController = navController)
    }
    composable<NavigatorDestination.ComparePlansDestination> {
        ComparePlansScreen(navHostController = navController, modifier = Modifier)
    }
    composable<NavigatorDestination.CSBagDestination>(typeMap = subscriptionTypeMap) { entry ->
        CSBagScreen(destination = entry.toRoute<NavigatorDestination.CSBagDestination>(), modifier = Modifier)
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

@Composable
private fun SubscriptionSummary(subscription: Subscription, title: String) {
    Text(title)
    Text(subscription.name.ifEmpty { subscription.planId })
    Text(subscription.status.viewType.name)
    Text(subscription.planAmount.format())
    Text("${stringResource(R.string.subscription_next_payment)} ${subscription.nextPaymentDate}")
}

/** Subscription details: the plan, its price and next payment, a promo code, and what can be done with it. */
@Composable
fun SubscriptionDetailsScreen(navHostController: NavHostController, modifier: Modifier) {
    val viewModel = koinViewModel<SubscriptionViewModel>()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadSubscription() }
    val subscription = state.telvaDex
    if (subscription == null) {
        if (state.subscriptionState is ErrorState) {
            Text(stringResource(R.string.subscription_load_error), modifier.padding(24.dp))
        } else {
            Loading(modifier)
        }
        return
    }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
        SubscriptionSummary(subscription, viewModel.getTranslation(StringResource.mobile_subscription_manage_info_title))
        subscription.discount?.let { Text("${it.couponId}") }
        if (subscription.showPromoBox) {
            OutlinedTextField(
                value = state.promoText,
                onValueChange = viewModel::onCouponCodeChanged,
                label = { Text(viewModel.getTranslation(StringResource.mobile_sollelix_promobox_placeholder)) },
            )
        }
        state.promoMessage?.let { Text(it) }
        when (subscription.status.viewType) {
            Subscription.ViewType.Paused -> Button(onClick = viewModel::removePause) {
                Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_paused_resumeNow_instead_message_label))
            }
            Subscription.ViewType.Cancelled -> Button(onClick = { navHostController.navigate(NavigatorDestination.ReactivateSubscriptionDestination) }) {
                Text(stringResource(R.string.subscription_reactivate))
            }
            Subscription.ViewType.Active -> {
                OutlinedButton(onClick = { navHostController.navigate(NavigatorDestination.ChangePlanDestination) }) {
                    Text(stringResource(R.string.subscription_change_plan))
                }
                OutlinedButton(onClick = { navHostController.navigate(NavigatorDestination.PauseSubscriptionDestination) }) {
                    Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_pause_label))
                }
                OutlinedButton(onClick = viewModel::onCancelClicked) {
                    Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_cancel_label))
                }
            }
        }
        OutlinedButton(onClick = { navHostController.navigate(NavigatorDestination.SubscriptionPaymentSourcesDestination) }) {
            Text(stringResource(R.string.payment_settings_default_payment_method_title))
        }
    }
}

@Composable
fun SubscriptionPaymentSourcesScreen(navHostController: NavHostController, modifier: Modifier) {
    // The sheet layout takes the size it is given at least, so it is given the whole screen.
    Box(Modifier.fillMaxSize(), propagateMinConstraints = true) {
        PaymentMethodsScreen(navController = navHostController, modifier = modifier)
    }
}

/** Change plan: the plan the customer moves to, what they will pay, and the confirmation. */
@Composable
fun ChangePlanScreen(modifier: Modifier, navigate: () -> Unit) {
    val viewModel = koinViewModel<ChangePlanViewModel>()
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { viewModel.loadChangePlan() }
    val plan = state.availablePlan
    if (plan == null) {
        if (state.changePlanInitialState is ErrorState) Text(stringResource(R.string.subscription_load_error), modifier.padding(24.dp)) else Loading(modifier)
        return
    }
    Column(modifier.fillMaxSize().padding(24.dp)) {
        Text(stringResource(R.string.subscription_change_plan))
        state.oldPlanName?.let { Text(it) }
        Text(plan.planName)
        state.estimateUpdates?.let { Text(it.amountDue.format()) }
        if (state.changePlanState is ErrorState) Text(stringResource(R.string.subscription_load_error))
        // The view model returns to the details once the plan is changed.
        Button(onClick = { scope.launch { viewModel.confirmChangePlan() } }) {
            Text(stringResource(R.string.subscription_confirm))
        }
        OutlinedButton(onClick = navigate) { Text(stringResource(R.string.subscription_keep)) }
    }
}

/** The plan selector: the plan, its price and the tax region (where prices exclude tax). */
@Composable
private fun PlanSelectorContent(planId: String, modifier: Modifier) {
    val viewModel = koinViewModel<PlanSelectorViewModel>()
    val state by viewModel.planStateFlow.collectAsState()
    LaunchedEffect(planId) { choosePlanAction(viewModel, NavigatorDestination.CSBagDestination(planId), planId) }
    val selection = (state.dataState as? LoadedState<*>)?.data as? PlanSelection ?: return Loading(modifier)
    var region by remember { mutableStateOf<TaxRegion?>(null) }
    Column(modifier.fillMaxSize().padding(24.dp)) {
        Text(selection.planDetails.title)
        Text(selection.planDetails.plan.title)
        Text("${selection.planDetails.plan.price.centAmount / 100.0} ${selection.planDetails.plan.price.currencyCode}")
        if (selection.taxRegionDetails.taxRegions.isNotEmpty()) {
            Text(selection.taxRegionDetails.title)
            selection.taxRegionDetails.taxRegions.forEach { taxRegion ->
                OutlinedButton(onClick = { region = taxRegion }) {
                    Text((if (taxRegion == region) "• " else "") + taxRegion.title)
                }
            }
        }
        // Continue (app/ui/plans/PlanActions' second action): the chosen plan's bag, in the region.
        Button(onClick = {
            val plan = selection.planDetails.plan
            viewModel.selectPlan(plan.planID)
            viewModel.navigate(NavigatorDestination.CSBagDestination(plan.planID, region, viewModel.pendingDestination))
        }) { Text(stringResource(R.string.subscription_continue)) }
    }
}

@Composable
fun YourSubscriptionScreen(planId: String, modifier: Modifier) = PlanSelectorContent(planId, modifier)

@Composable
fun ComparePlansScreen(navHostController: NavHostController, modifier: Modifier) = PlanSelectorContent("", modifier)

/** Order now: the market's ways to order (from the content service), each opening its link. */
@Composable
fun PretDeliversOrderNowScreen(modifier: Modifier, navController: NavHostController) {
    val viewModel = koinViewModel<OrderNowViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
    showAccountState(modifier, navController, state, { ViewActionHandler(viewModel, 0)(it) as String }, { ViewActionHandler(viewModel, 1)(it!!) })
}

/**
 * The CS bag (the subscription bag): the chosen plan, its monthly price, the discount and tax, and
 * what is due today; subscribing pays through the drop-in and, once paid, returns home with the
 * subscription active (billing answers unpaid unless a test sets it paid).
 */
@Composable
fun CSBagScreen(destination: NavigatorDestination.CSBagDestination, modifier: Modifier) {
    val viewModel = koinViewModel<app.subscription2.SubscriptionViewModel>()
    val state by viewModel.uiState.collectAsState()
    val payment by viewModel.couponUiState.collectAsState()
    var context = LocalContext.current
    while (context !is ComponentActivity && context is ContextWrapper) context = context.baseContext
    val activity = context as ComponentActivity
    var paying by remember { mutableStateOf<SubscriptionBag?>(null) }
    val launcher = remember { arrayOfNulls<ActivityLauncher>(1) }
    // The drop-in's answer comes back as an activity result.
    val dropInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bag = paying ?: return@rememberLauncherForActivityResult
        val answer = dropInResult(DropIn.handleActivityResult(DropIn.DROP_IN_REQUEST_CODE, result.resultCode, result.data))
        viewModel.viewModelScope.launch { viewModel.onPaymentResult(answer, bag, launcher[0]!!) }
    }
    launcher[0] = ActivityLauncher(activity, dropInLauncher)
    LaunchedEffect(destination) { viewModel.loadSubscriptionBag(destination.planId, destination.taxRegion) }
    // While a payment runs the bag being paid stays on screen.
    val bag = (state.bagState as? LoadedState<*>)?.data as? SubscriptionBag ?: paying
    if (bag == null) {
        if (state.bagState is ErrorState) Text(stringResource(R.string.subscription_load_error), modifier.padding(24.dp)) else Loading(modifier)
        return
    }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
        Text(viewModel.getLocalizedString(StringResource.mobile_shoppingbag_navbar_title))
        Text(viewModel.getLocalizedString(StringResource.mobile_subscriptions_bag_cs_subtitle))
        Text(bag.planTitle ?: viewModel.getLocalizedString(StringResource.mobile_subscriptions_bag_cs_line_item_title))
        Text(bag.recurringCostTitle.format(bag.bagInfo.subscriptionDetails.subscriptionPrice))
        bag.bagInfo.lineItems.firstOrNull()?.discount?.let { discount ->
            Text("${discount.description ?: viewModel.getLocalizedString(StringResource.mobile_subscriptions_bag_cs_discount_title)} -${Price(discount.centAmount, discount.currencyCode, 2, "").format()}")
        }
        Text("${viewModel.getLocalizedString(StringResource.mobile_subscriptions_bag_cs_cost_now_title)} ${bag.amountDue.format()}")
        // The promo box: one button applies the code, or removes the applied one.
        var code by remember { mutableStateOf("") }
        OutlinedTextField(code, { code = it }, label = { Text(viewModel.getLocalizedString(StringResource.mobile_sollelix_promobox_placeholder)) })
        OutlinedButton(onClick = {
            val couponId = if (state.isPromoSuccess) bag.bagInfo.lineItems.firstOrNull()?.discount?.couponId ?: code else code
            viewModel.viewModelScope.launch { ProceedLambda(viewModel, bag.bagInfo.bagId, couponId)(this) }
        }) {
            Text(viewModel.getLocalizedString(if (state.isPromoSuccess) StringResource.mobile_sollelix_promobox_remove else StringResource.mobile_sollelix_promobox_apply))
        }
        Text("${viewModel.getLocalizedString(StringResource.mobile_subscriptions_bag_cs_tandc_message)} ${viewModel.getLocalizedString(StringResource.mobile_subscriptions_bag_cs_tandc_button_title)}")
        if (payment == Failed) Text(viewModel.getLocalizedString(StringResource.mobile_shoppingbag_payment_error_message_title))
        Button(enabled = state.bagState is LoadedState<*>, onClick = {
            paying = bag
            viewModel.beginCheckout(launcher[0]!!, bag.planId, destination.taxRegion, destination.popupToScreen ?: NavigatorDestination.HomeScreenDestination)
        }) {
            // A bag with nothing to pay is activated without the drop-in.
            val label = if (bag.bagInfo.isSkipPayment == true) StringResource.mobile_sollelix_promobox_activate_subscription else StringResource.mobile_subscriptions_bag_cs_payment_button_title
            Text(viewModel.getLocalizedString(label))
        }
    }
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
