/*
 * Composable that lays out an optional promo-code box, a recurring-cost row and a coupon status
 * message in a ConstraintLayout. The cost row builds a visible price text and a separate
 * accessibility description from bagInfo, adding a tax note for tax-exclusive prices. The status
 * box maps state.promoMsgCode to a localized message and a success or error type. On error codes
 * it asks the view model to clear the applied coupon, and it always requests clearErrorAfterDelay.
 * These view model calls run on every composition of that block while the code is non-empty.
 */
package app.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import bag.CSBagViewState as BagViewState
import com.valranor.android.R
import app.bag.CouponOutcome
import app.bag.CouponStatus
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import com.valranor.android.shared.api.domain.subscription.data.model.PriceType
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import components.PromoBox
import app.subscription9.PromoCodeBanner as StatusMessage
import app.subscription2.SubscriptionViewModel
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource

@Composable
internal fun PromoBoxContent(
    viewModel: SubscriptionViewModel,
    state: BagViewState,
    onCouponChange: (String) -> Unit,
    onApplyCoupon: (String) -> Unit,
    subscriptionBag: SubscriptionBag,
    recurringCost: String,
    bagInfo: BagInfo
) {
    // Both costBox and statusBox link their tops to promoBox.bottom, so they start at the same
    // vertical position; statusBox is offset only by its 8.dp top padding.
    ConstraintLayout {
        val (promoBox, statusBox, costBox) = createRefs()
        val featureFlags = viewModel.featureFlags

        val promoEnabled = featureFlags.isFlagEnabled(FeatureFlag.MOBILE_PROMO_BOX, false)

        // The promo box is composed only when both MOBILE_PROMO_BOX and MOBILE_PROMO_BOX_NEW_SUB
        // are enabled. If either is off, nothing is placed in promoBox.
        if (promoEnabled && featureFlags.isFlagEnabled(FeatureFlag.MOBILE_PROMO_BOX_NEW_SUB, false)) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp)
                    .constrainAs(promoBox) { top.linkTo(parent.top) }
            ) {
                // Text edits go to viewModel.onPromoCodeChange, while the caller's onCouponChange
                // and onApplyCoupon are passed through unchanged.
                PromoBox(
                    state.promoText,
                    state.isPromoSuccess,
                    state.isPromoApplying,
                    0.0f,
                    { code -> viewModel.onPromoCodeChange(code) },
                    onCouponChange,
                    onApplyCoupon
                )
            }
        }

        Box(Modifier.constrainAs(costBox) { top.linkTo(promoBox.bottom) }) {
            Column(Modifier.fillMaxWidth()) {
                Spacer(Modifier.height(20.dp))
                Divider(color = ColorPalette.divider)
                Spacer(Modifier.height(16.dp))
                // mergeDescendants makes the label and price read as one accessibility node.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {},
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // recurringCostTitle is used as the format pattern. For example, "%s every
                    // month" with "9.99" gives "9.99 every month"; a pattern needing more than one
                    // argument throws MissingFormatArgumentException.
                    val formatted = String.format(
                        subscriptionBag.recurringCostTitle,
                        recurringCost
                    )
                    // The label is fixed at 200.dp, and SpaceBetween pushes the price text to the
                    // far end.
                    val costRowWidth = Modifier.width(200.dp)
                    Text(
                        text = formatted,
                        modifier = costRowWidth,
                        style = LocalAppTypography.current.subtitle2,
                        color = LocalAppColors.current.gray500
                    )

                    // The visible text and the screen-reader text are built separately. In the
                    // nextBillingAmount branch the description stays empty unless the tax note is
                    // added below.
                    var costValueText = ""
                    var accessibilityPriceSuffix = ""
                    if (bagInfo.nextBillingAmount != null) {
                        val nextBillingAmount = bagInfo.nextBillingAmount
                        // Copying the value into a local val allows a smart cast. If
                        // localisedPrice is null, the visible text stays empty.
                        if (nextBillingAmount != null) {
                            val localisedPrice = nextBillingAmount.localisedPrice
                            if (localisedPrice != null) {
                                // A space separates the price from the suffix here: "9.99" and
                                // "/mo" give "9.99 /mo".
                                costValueText = localisedPrice + " " +
                                    viewModel.getLocalizedString(StringResource.mobile_subscriptions_price_suffix)
                            }
                        }
                    } else {
                        val subscriptionPrice = bagInfo.subscriptionDetails.subscriptionPrice
                        val priceSuffix = viewModel.getLocalizedString(StringResource.mobile_subscriptions_price_suffix)
                        // Here the suffix is joined directly and a space trails: "9.99" and "/mo"
                        // give "9.99/mo ".
                        costValueText = subscriptionPrice + priceSuffix + " "
                        // A literal double quote is appended after the accessibility suffix.
                        accessibilityPriceSuffix = subscriptionPrice +
                            viewModel.getLocalizedString(StringResource.mobile_subscriptions_price_suffix_accessibility_text) +
                            "\""
                    }

                    // For tax-exclusive prices the tax text is appended to the description and
                    // goes on a new line of the visible text. For example, "9.99/mo " becomes
                    // "9.99/mo \n+ tax".
                    if (subscriptionBag.priceType == PriceType.taxExclusive) {
                        accessibilityPriceSuffix += viewModel.getLocalizedString(StringResource.mobile_subscriptions_price_plus_tax)
                        var taxText = viewModel.getLocalizedString(StringResource.mobile_subscriptions_price_plus_tax)
                        // If the localized string is empty, the bundled Android string resource is
                        // used instead for the visible text only; the description keeps the
                        // possibly empty localized value.
                        if (taxText.length == 0) taxText = stringResource(R.string.mobile_subscriptions_price_plus_tax)
                        costValueText += "\n$taxText"
                    }

                    Text(
                        text = costValueText,
                        modifier = Modifier.semantics { contentDescription = accessibilityPriceSuffix },
                        style = LocalAppTypography.current.subtitle2,
                        color = ColorPalette.textSecondary,
                        textAlign = TextAlign.Right
                    )
                }
            }
        }

        Box(
            Modifier
                .padding(top = 8.dp)
                .constrainAs(statusBox) { top.linkTo(promoBox.bottom) }
        ) {
            // An empty code shows no message and triggers none of the view model calls below.
            if (state.promoMsgCode.length > 0) {
                val statsCheck = state.promoMsgCode
                // Two codes count as success, and only the error branches call clearAppliedCoupon.
                // Any code not matched, including an unknown one, falls to the invalid-coupon
                // message.
                val localHelper = if (statsCheck == CouponStatus.SuccessAddCoupon.code) {
                    viewModel.getLocalizedString(StringResource.mobile_sollelix_promobox_order_success) to CouponOutcome.Success.type
                } else if (statsCheck == CouponStatus.SuccessRemoveCoupon.code) {
                    viewModel.getLocalizedString(StringResource.mobile_sollelix_promobox_removed_success) to CouponOutcome.Success.type
                } else if (statsCheck == CouponStatus.Expired.code) {
                    val msg = viewModel.getLocalizedString(StringResource.mobile_sollelix_promobox_order_failed_expired)
                    viewModel.clearAppliedCoupon(msg)
                    msg to CouponOutcome.Error.type
                } else if (statsCheck == CouponStatus.UserHasNoPaymentMethod.code) {
                    val msg = viewModel.getLocalizedString(StringResource.mobile_sollelix_promobox_order_failed_no_payment_method)
                    viewModel.clearAppliedCoupon(msg)
                    msg to CouponOutcome.Error.type
                } else {
                    val msg = viewModel.getLocalizedString(StringResource.mobile_sollelix_promobox_order_failed_invalid)
                    viewModel.clearAppliedCoupon(msg)
                    msg to CouponOutcome.Error.type
                }

                // The pair carries the message text and the outcome type that StatusMessage uses
                // for display.
                val (text, type) = localHelper
                StatusMessage(text, type)
                // This is requested after every composition that shows a message.
                viewModel.clearErrorAfterDelay()
            }
        }
    }
}
