/*
 * Builds the scrolling screen that offers to reactivate a subscription. From top to bottom it
 * shows a header, the reactivation conditions, an optional coupon discount, a tax row for US
 * markets only, the amount due now, the billing details and the reactivate button. Every string is
 * looked up through the ReactivationViewModel passed as resources. Every view-state field is read
 * with safe calls, so a null subscription still draws the header, divider, cost label and button.
 * The next billing date is formatted once here and handed down to ReactivateSubscriptionDetails as
 * a finished string.
 */
package app.subscription.manage

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import billing.viewstate.ReactivateSubscriptionViewState
import app.subscription5.ReactivationViewModel
import app.translations.StringResource
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.shared.api.domain.subscription.domain.model.format
import com.valranor.android.shared.common.domain.model.market.Market
import java.util.Locale

/**
 * Stateless screen body: it owns no state and passes isLoading, onReactivate and onRetry on to the
 * button, and onItemClick and onLinkClick on to the details.
 */
@Composable
fun ReactivateSubscriptionContent(
    scrollState: ScrollState,
    subscription: ReactivateSubscriptionViewState?,
    resources: ReactivationViewModel,
    onReactivate: () -> Unit,
    isLoading: Boolean,
    onRetry: () -> Unit,
    isCouponSubscription: Boolean,
    sourceScreen: String,
    isRetained: Boolean,
    onItemClick: (Int) -> Unit,
    onLinkClick: (String) -> Unit
) {
    // This is null when the subscription, its estimate or the date is missing. Otherwise the date
    // is formatted with the market's date pattern, and only the first character is title-cased in
    // the default locale, so "march 3" becomes "March 3". An empty result stays an empty string
    // rather than null, and the details then draw it as an empty Text.
    val nextBillingDate = subscription?.estimateUpdate?.nextBillingDate?.let {
        val pattern = resources.resolveString(StringResource.mobile_market_date_format)
        val dateString = it.format(pattern)
        if (dateString.isNotEmpty()) {
            dateString.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        } else dateString
    }

    // Scroll position lives in the caller's ScrollState, so it survives recomposition of this
    // content. The test tag lets UI tests locate the screen.
    Column(
        modifier = Modifier
            .testTag("reactivate_subscription_content")
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // The header band has a fixed 32dp height, and its single line of text is centred
        // vertically inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(LocalAppColors.current.headerBackground),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = resources.resolveString(StringResource.mobile_subscription_manage_reactivate_header),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = LocalAppTypography.current.headline
            )
        }
        // The conditions text appears only when a view state exists. It is given a lambda that
        // calls onRetry.
        subscription?.let {
            ReactivateConditionsText({ onRetry() }, resources)
        }
        // The divider and the 8dp gap are drawn whether or not a subscription is present.
        Divider(color = ColorPalette.divider)
        Spacer(modifier = Modifier.height(8.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // Only the first coupon discount is shown. Merging descendants makes a screen reader
            // announce the description and the amount together.
            subscription?.addCoupon?.discounts?.get(0)?.let { discount ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {},
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = discount.description,
                        color = ColorPalette.discountText,
                        style = LocalAppTypography.current.body
                    )
                    // A minus sign is put before the localised price, so "$5.00" is displayed as
                    // "-$5.00".
                    Text(
                        text = "-${discount.amount.localisedPrice}",
                        color = ColorPalette.discountText,
                        style = LocalAppTypography.current.body
                    )
                }
            }

            // Tax is shown only for the USA market. Coupon subscriptions take the first tax entry
            // from addCoupon, and all others take it from estimateUpdate.
            if (subscription?.marketConfiguration?.market == Market.USA) {
                val taxRate: String?
                val taxPrice: String?
                if (isCouponSubscription) {
                    taxRate =
                        subscription?.addCoupon?.taxes?.get(0)?.taxRate?.toString()
                    taxPrice =
                        subscription?.addCoupon?.taxes?.get(0)?.amount?.localisedPrice
                } else {
                    taxRate =
                        subscription?.estimateUpdate?.taxes?.get(0)?.taxRate?.toString()
                    taxPrice =
                        subscription?.estimateUpdate?.taxes?.get(0)?.amount?.localisedPrice
                }
                // The row is decided by the rate alone. A missing price still shows the row, with
                // an empty amount, and the spacers on both sides are added only with the row.
                if (taxRate != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .semantics(mergeDescendants = true) {},
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The rate's toString is substituted into the localised format string; a
                        // rate of 8.5 is inserted as "8.5".
                        Text(
                            text = String.format(
                                resources.resolveString(StringResource.mobile_payment_subscription_tax_rate),
                                taxRate
                            ),
                            color = ColorPalette.taxText,
                            style = LocalAppTypography.current.body
                        )
                        Text(
                            text = taxPrice.orEmpty(),
                            color = ColorPalette.taxText,
                            style = LocalAppTypography.current.body
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            Row(
                Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This label is always shown, even when no amount can be found.
                Text(
                    text = resources.resolveString(StringResource.mobile_subscriptions_bag_cs_cost_now_title),
                    style = LocalAppTypography.current.body
                )
                // The source is chosen by whether addCoupon is present, not by
                // isCouponSubscription. The tax row above goes by the flag, so the two rows can
                // read from different objects.
                if (subscription?.addCoupon != null) {
                    Text(
                        text = C1_2.l(subscription.addCoupon.amountDue),
                        style = LocalAppTypography.current.body
                    )
                } else {
                    // The estimate's amount due is passed to C1_2.l. If there is no amount, the
                    // plan name is shown instead, and an empty string if that is missing too.
                    Text(
                        text = subscription?.estimateUpdate?.amountDue?.let { amountDue ->
                            C1_2.l(amountDue)
                        } ?: subscription?.planName.orEmpty(),
                        style = LocalAppTypography.current.body
                    )
                }
            }

            Spacer(modifier = Modifier.height(38.dp))
            // The details are placed inside a ConstraintLayout after a 38dp gap below the cost
            // row.
            ConstraintLayout {
                ReactivateSubscriptionDetails(
                    resources = resources,
                    sourceScreen = sourceScreen,
                    isRetained = isRetained,
                    isCouponSubscription = isCouponSubscription,
                    onItemClick = onItemClick,
                    onLinkClick = onLinkClick,
                    nextBillingDate = nextBillingDate,
                    subscription = subscription
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        // isSkipPayment is true only when a coupon exists and its flag is true; a missing coupon
        // counts as false.
        ReactivateSubscriptionButton(
            isSkipPayment = subscription?.addCoupon?.isSkipPayment == true, { onReactivate() }, isLoading, resources, onRetry
        )
    }
}

/**
 * What the reactivation leads to, under the cost: the next billing date, when the estimate gives
 * one. Written for [ReactivateSubscriptionContent], its only caller.
 */
@Composable
fun ReactivateSubscriptionDetails(
    resources: ReactivationViewModel,
    sourceScreen: String,
    isRetained: Boolean,
    isCouponSubscription: Boolean,
    onItemClick: (Int) -> Unit,
    onLinkClick: (String) -> Unit,
    nextBillingDate: String?,
    subscription: ReactivateSubscriptionViewState?
) {
    // Nothing is drawn when the date is null, but an empty string still produces an empty Text.
    nextBillingDate?.let { Text(text = it, style = LocalAppTypography.current.body) }
}
