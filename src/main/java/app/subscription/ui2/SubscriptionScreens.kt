/*
 * Renders the subscription management screen in Compose and keeps no state of its own: every user
 * action goes out through a callback. showSubscriptionDetails builds one column. For a status that
 * is not cancelled, it shows a section header, an optional scheduled-change card, plan details,
 * actions and a how-it-works entry. For a cancelled status, it builds a bold cancellation notice
 * and passes it to showPlanSelectorOrManageButton, which shows either plan choices taken from the
 * card details or a single manage button. Payment methods and billing history entries follow in
 * both cases.
 */
package app.subscription.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cards.MtScheduledDowngradeCard
import cards.SubscriptionMenuItem
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import com.valranor.android.shared.api.domain.home.data.model.Sections
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionScheduleChangeInfo
import com.valranor.android.shared.api.domain.subscription.domain.model.formatDate
import components.ActionButton
import components.SubscriptionContentPlaceholder
import modifiers.clickableWithLabel
import plans.PlanItem
import app.theme.LocalAppTypography
import theme.PlanSelectorBackground
import theme.SectionBackground
import app.translations.StringResource

/**
 * UI screens for subscription management
 */

@Composable
fun showPlanSelectorOrManageButton(information: String, statusText: AnnotatedString, onManageClick: () -> Unit, enabled: Boolean, cardDetails: CardDetailsDto?, onPlanSelected: (PlanApi, NativeAppCsPlanSelector) -> Unit, dynamicText: (StringResource) -> String) {
    // Shows the placeholder, then plan choices from the first card section that has a selector, or
    // the manage button when there is none. The accessibility text comes from dynamicText and
    // falls back to the bundled string resource when it returns an empty string.
    val actionAvailable: String = dynamicText(StringResource.mobile_order_confirmation_accessibility_actionavailable).ifEmpty { stringResource(2131952280) }
    val spacing = 16.dp
    SubscriptionContentPlaceholder(Modifier.padding(spacing).fillMaxWidth(), 2131231001, information, actionAvailable, statusText)
    // The first card section that carries a plan selector, if any
    val sections: Sections? = cardDetails?.sections?.firstOrNull { it.nativeAppCsPlanSelector != null }
    // A non-null section always has a selector because of the firstOrNull predicate. The local
    // copy is still checked so that the compiler can treat it as non-null.
    if (sections != null) {
        val nativeAppCsPlanSelector: NativeAppCsPlanSelector? = sections.nativeAppCsPlanSelector
        if (nativeAppCsPlanSelector != null) {
            // Top and side padding only, so the 32 dp spacer after each plan gives the bottom gap.
            Column(modifier = Modifier.background(PlanSelectorBackground).padding(start = spacing, top = spacing, end = spacing)) {
                // If plans is null, the coloured column is still drawn but holds no items.
                nativeAppCsPlanSelector.plans?.forEach { plan ->
                    plan.splitGenerateSubText()
                    // The per-item callback only passes the plan, so the selector is added here
                    // and the caller gets both values.
                    PlanItem(plan = plan, showPlanButtons = nativeAppCsPlanSelector.showPlanButtons, dynamicText = dynamicText, onPlanSelected = { selected -> onPlanSelected(selected, nativeAppCsPlanSelector) })
                    Spacer(Modifier.height(32.dp))
                }
            }
        }
    } else {
        // This label comes only from dynamicText, with no bundled fallback.
        val buttonLabel: String = dynamicText(StringResource.mobile_subscription_manage_buttonCTA_label)
        ActionButton(buttonLabel, Modifier.padding(start = spacing, end = spacing, bottom = spacing).fillMaxWidth(), onClick = { onManageClick() })
    }
}

/**
 * Lays out the whole management screen. The restricted and restrictionActive flags decide whether
 * the plan block and the payment methods entry appear. The payment methods header and the billing
 * history entry are always drawn.
 */
@Composable
fun showSubscriptionDetails(status: Subscription.Status, subscriptionName: String, scheduleChangeInfo: SubscriptionScheduleChangeInfo?, hasActivePlan: Boolean, planChangeEnabled: Boolean, onPaymentMethodsClick: (Any?, Any?) -> Unit, onHowItWorksClick: () -> Unit, onChangePlanClick: () -> Unit, onBillingHistoryClick: () -> Unit, onPrimaryActionClick: () -> Unit, onSecondaryActionClick: () -> Unit, onDetailsClick: () -> Unit, onScheduleChangeClick: () -> Unit, onDetailsSecondaryClick: () -> Unit, onManageClick: () -> Unit, planSelectorEnabled: Boolean, cardDetails: CardDetailsDto?, onPlanSelected: (PlanApi, NativeAppCsPlanSelector) -> Unit, planDescription: String, restricted: Boolean, restrictionActive: Boolean, dynamicText: (StringResource) -> String, highlightPlan: Boolean, actionsEnabled: Boolean, showPlanDetails: Boolean) {
    Column {
        // The block is hidden only when both flags are true. For example, restricted = true with
        // restrictionActive = false still shows it.
        if (!restricted || !restrictionActive) {
            // A CancelledStatus is handled separately, because it carries the date used in the
            // notice below.
            if (status !is CancelledStatus) {
                val spacing = 16.dp
                Row(modifier = Modifier.fillMaxWidth().background(SectionBackground).padding(horizontal = spacing, vertical = 12.dp)) {
                    Text(text = dynamicText(StringResource.mobile_subscription_manage_section_title).ifEmpty { stringResource(2131952796) }, style = LocalAppTypography.current.sectionTitle)
                }
                // The downgrade card appears only when a scheduled change exists and sits above
                // the plan details.
                if (scheduleChangeInfo != null) {
                    MtScheduledDowngradeCard(Modifier.padding(spacing), scheduleChangeInfo, subscriptionName, dynamicText, { onScheduleChangeClick() })
                }
                if (showPlanDetails) {
                    SubscriptionPlanDetails(status, hasActivePlan, planChangeEnabled, planDescription, highlightPlan, onChangePlanClick, onDetailsClick, onDetailsSecondaryClick, dynamicText)
                }
                // Actions are drawn whether or not showPlanDetails hides the details above them.
                SubscriptionActions(status, hasActivePlan, actionsEnabled, dynamicText, onPrimaryActionClick, onSecondaryActionClick)
                // The how-it-works entry is only offered when there is no active plan.
                if (!hasActivePlan) {
                    val howItWorksTitle: String = dynamicText(StringResource.mobile_subscriptions_how_it_works_title)
                    SubscriptionMenuItem(2131230999, 2131952849, howItWorksTitle, modifier = clickableWithLabel("how does it work") { onHowItWorksClick() })
                }
            } else {
                Row(modifier = Modifier.fillMaxWidth().background(SectionBackground).padding(horizontal = 16.dp, vertical = 12.dp)) {
                    Text(text = dynamicText(StringResource.mobile_subscription_manage_section_title).ifEmpty { stringResource(2131952796) }, style = LocalAppTypography.current.sectionTitle)
                }
                // Cancellation notice with the formatted date in bold
                val cancelledText: AnnotatedString = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        // When the remote format string is non-empty, the formatted date is
                        // inserted with String.format. Otherwise the bundled resource takes the
                        // date as its format argument. Either way, the date is formatted with the
                        // remote date-format text, and the whole message is bold.
                        val cancelledMessage: String = if (dynamicText(StringResource.mobile_pret_subscription_cancelled).length > 0) {
                            String.format(dynamicText(StringResource.mobile_pret_subscription_cancelled), formatDate(status.date, dynamicText(StringResource.mobile_market_date_format)))
                        } else {
                            stringResource(2131952427, formatDate(status.date, dynamicText(StringResource.mobile_market_date_format)))
                        }
                        append(cancelledMessage)
                    }
                }
                val cancelInformation: String = dynamicText(StringResource.mobile_pret_subscription_cancel_information).ifEmpty { stringResource(2131952426) }
                // The cancellation information and the bold notice become the placeholder's texts.
                // planSelectorEnabled is passed in the enabled position.
                showPlanSelectorOrManageButton(cancelInformation, cancelledText, onManageClick, planSelectorEnabled, cardDetails, onPlanSelected, dynamicText)
            }
        }
        // This header is outside the restriction check, so it appears even when the entry below it
        // is hidden.
        Row(modifier = Modifier.fillMaxWidth().background(SectionBackground).padding(horizontal = 16.dp, vertical = 12.dp)) {
            Text(text = dynamicText(StringResource.mobile_subscriptions_manage_payment_methods_title), style = LocalAppTypography.current.sectionTitle)
        }
        if (!restricted || !restrictionActive) {
            val paymentMethodsLabel: String = dynamicText(StringResource.mobile_subscriptions_manage_menu_paymentMenthods)
            // The payment methods callback is invoked with both arguments null.
            SubscriptionMenuItem(2131231036, 2131952872, paymentMethodsLabel, modifier = clickableWithLabel("payment methods") { onPaymentMethodsClick(null, null) })
        }
        val billingHistoryLabel: String = dynamicText(StringResource.mobile_subscriptions_manage_menu_billingHistory)
        // Billing history stays reachable in every restriction and status case.
        SubscriptionMenuItem(2131230937, 2131952869, billingHistoryLabel, modifier = clickableWithLabel("billing history") { onBillingHistoryClick() })
    }
}
