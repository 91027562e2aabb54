@file:OptIn(ExperimentalMaterialApi::class)

package app.subscription.manage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.common.SubscriptionCardState
import app.di5.ErrorState
import app.subscription5.SubscriptionViewModel
import app.subscription9.PromoCodeBanner
import app.translations.StringResource
import billing.viewstate.ChangePlanViewState
import billing.viewstate.SubscriptionDetailsViewState
import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.R
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.formatDayMonth
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.ErrorContent
import components.AppToolbar as TopBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The parts SubscriptionSheets' screens call that exist nowhere else: the screen frame, the
 * details body and its sheet, the change plan body and its error sheet, the subscription card's
 * content.
 */

/** The screen frame: the top bar (Your subscription) when asked for, then the content. */
@Composable
fun SubscriptionContent(modifier: Modifier, showTopBar: Boolean, navController: NavController, content: @Composable () -> Unit) {
    // The content fills whatever space is left below the optional bar.
    Column(modifier.fillMaxSize()) {
        if (showTopBar) TopBar(navController = navController, titleRes = 2131952700, showBackButton = true)
        content()
    }
}

/** The details' sheet: the subscription could not be loaded; closing it leaves the screen. */
@Composable
fun SubscriptionOptionsSheet(onDismiss: () -> Unit) {
    // Retry here only dismisses the sheet; it does not reload the subscription.
    ErrorContent(onRetry = onDismiss)
}

/**
 * The details body (as the decompiled ManageSubscriptionContent lays it out): the plan, its status,
 * price and next payment, the coupon banner, what can be done with the subscription in its status,
 * its payment methods and billing history. A failed load opens the sheet.
 */
@Composable
fun SubscriptionDetailsContent(
    bottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    viewModel: SubscriptionViewModel,
    state: SubscriptionDetailsViewState,
) {
    // telvaDex holds the subscription being shown.
    val subscription = state.telvaDex
    if (subscription == null) {
        // With no subscription, an error opens the sheet and anything else counts as still
        // loading. The return keeps the body from drawing.
        if (state.subscriptionState is ErrorState) ShowBottomSheetEffect(bottomSheetState, coroutineScope) else LoadingContent()
        return
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_yourPlan_label))
        // An empty name falls back to the plan id.
        Text(subscription.name.ifEmpty { subscription.planId })
        // The status shows as the view type's constant name and is not translated.
        Text(subscription.status.viewType.name)
        Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_monthlyCost_label))
        Text(C1_2.l(subscription.planAmount))
        Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_nextPayment_label))
        Text(subscription.nextPaymentDate.formatDayMonth())
        // The coupon's outcome, as the promo box reports it; the state starts with none ("").
        state.promoMessage?.takeIf { it.isNotEmpty() }?.let { PromoCodeBanner(it, state.promoMsgType) }
        // Only Paused, Cancelled and Active offer actions. Any other view type shows none here.
        when (subscription.status.viewType) {
            Subscription.ViewType.Paused -> TextButton(onClick = viewModel::removePause) {
                Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_paused_resumeNow_instead_message_label))
            }
            // A cancelled subscription can only be reactivated from this screen.
            Subscription.ViewType.Cancelled -> TextButton(onClick = { viewModel.navigate(NavigatorDestination.ReactivateSubscriptionDestination) }) {
                Text(stringResource(R.string.subscription_reactivate))
            }
            Subscription.ViewType.Active -> {
                TextButton(onClick = { viewModel.navigate(NavigatorDestination.ChangePlanDestination) }) {
                    Text(stringResource(R.string.subscription_change_plan))
                }
                TextButton(onClick = { viewModel.navigate(NavigatorDestination.PauseSubscriptionDestination) }) {
                    Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_pause_label))
                }
                // Cancelling goes through the view model rather than navigating directly.
                TextButton(onClick = viewModel::onCancelClicked) {
                    Text(viewModel.getTranslation(StringResource.mobile_subscription_manage_cancel_label))
                }
            }
        }
        // ShowPaymentMethods runs before the navigation, and this order is kept on every tap.
        TextButton(onClick = {
            ShowPaymentMethods(viewModel)
            viewModel.navigate(NavigatorDestination.SubscriptionPaymentSourcesDestination)
        }) {
            Text(viewModel.getTranslation(StringResource.mobile_subscriptions_manage_payment_methods_title))
        }
        TextButton(onClick = { viewModel.navigate(NavigatorDestination.BillingHistoryDestination) }) {
            Text(viewModel.getTranslation(StringResource.mobile_subscriptions_manage_menu_billingHistory))
        }
    }
}

/** Change plan: the top bar, then the upgrade (paid now) or the downgrade (at the next billing date). */
@Composable
fun ChangePlanContent(
    modifier: Modifier,
    navController: NavController,
    state: ChangePlanViewState,
    scrollState: ScrollState,
    dynamicText: (String) -> String,
    onConfirm: () -> Unit,
) {
    Column(modifier.fillMaxSize()) {
        TopBar(navController = navController, titleRes = R.string.subscription_change_plan, showBackButton = true)
        // A missing plan, or one that is not an upgrade, shows the downgrade content.
        if (state.availablePlan?.isUpgrade == true) {
            UpgradeContent(state, scrollState, dynamicText, onConfirm)
        } else {
            DowngradeContent(state, scrollState, dynamicText, onConfirm)
        }
    }
}

/** The plan change failed: the error texts, and a button that closes the sheet and empties it. */
@Composable
fun ChangePlanErrorSheet(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    sheetContent: MutableState<@Composable () -> Unit>,
) {
    ErrorContent(onRetry = {
        coroutineScope.launch {
            sheetState.hide()
            sheetContent.value = {}
        }
    })
}

/** A subscription card: its title and text, and its action. */
@Composable
fun SubscriptionCardContent(
    obj: CardObj?,
    state: SubscriptionCardState,
    dynamicText: (String) -> String,
    onPrimaryClick: (String) -> Unit,
    onSecondaryClick: (String) -> Unit,
) {
    Column(Modifier.padding(16.dp)) {
        // With no card the title and text are empty and no buttons show.
        Text(obj?.title.orEmpty())
        Text(obj?.content.orEmpty())
        obj?.let { card ->
            OutlinedButton(onClick = { onPrimaryClick(card.action) }) { Text(card.cardInformation.orEmpty()) }
            // The link is shown only when present, and it serves as both the label and the value
            // passed on.
            card.link?.let { link -> TextButton(onClick = { onSecondaryClick(link) }) { Text(link) } }
        }
    }
}
