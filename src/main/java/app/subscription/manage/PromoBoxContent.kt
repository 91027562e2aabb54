/*
 * Builds the reactivation promo area in three parts: an optional promo-code input, a block with a
 * divider, the next payment date and a price line, and a banner for the latest coupon status. Each
 * pass that is not skipped gets three layout references from three calls to refs.b(). Both the
 * content block and the banner block are constrained against promoRef, so they are placed relative
 * to it whether or not the input is shown. Feature flags decide whether the input appears,
 * isCancelled decides which amount the price uses, and couponStatus picks the banner message and
 * outcome. Callbacks and constraint blocks are stored in composer slots and rebuilt only when a
 * slot holds the empty marker or the check on their key returns true.
 */
package app.subscription.manage

import U.G3_2
import U.S0_2
import app.bag.CouponOutcome
import app.bag.CouponStatus
import app.subscription5.DelayedStateResetLambda
import app.subscription5.ReactivationViewModel
import app.subscription9.PromoCodeBanner
import app.subscription9.PromoCodeInput
import app.theme.ColorPalette
import app.theme.PretColors
import app.theme.PretTypography
import app.theme.ThemeLocals
import app.translations.StringResource
import billing.viewstate.ReactivateSubscriptionViewState
import callbacks.ViewModelCallback
import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import constraints.ConstraintBlock
import kotlin.jvm.internal.Ref

class PromoBoxContent(
    val visibleState: Z.a0_2<Unit>,
    val promoCoordinator: o1.h_2,
    val onDismiss: () -> Unit,
    val viewModel: ReactivationViewModel,
    val title: String,
    val isExpanded: Boolean,
    val isCancelled: Boolean,
    val onActionClick: (String) -> Unit,
    val onDetailsClick: (String) -> Unit,
    val nextPaymentDate: String,
    val subscriptionState: ReactivateSubscriptionViewState?
) : (Any?, Any?) -> Any? {

    /**
     * Both arguments are cast without checks, so a composer that is not Z.p_2 or a flag that is
     * not a Number throws ClassCastException. The skip test keeps only the low two bits of
     * changed: 6 gives 2, which can skip when composer.B() is true, while 7 gives 3 and always
     * falls through to the full pass.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Z.p_2
        val changed = (changedArg as Number).toInt()
        val featureFlags = viewModel.featureFlags
        // Nothing changed since the last composition: skip
        if ((changed and 3) == 2 && composer.B()) {
            composer.R()
        } else {
            // This write happens on every pass that is not skipped, before any layout work starts.
            visibleState.value = Unit
            promoCoordinator.d()
            composer.X(-500982477)
            val refs = promoCoordinator.c().b as o1.h_2
            val promoRef = refs.b()
            val bannerRef = refs.b()
            val contentRef = refs.b()
            val promoBoxEnabled = featureFlags.isFlagEnabled(FeatureFlag.MOBILE_PROMO_BOX, false)
            val modifier = l0.m_2.b
            val topStart = l0.c_2.a
            val empty = Z.l_2.a

            // Promo code box, only when both flags are on
            if (promoBoxEnabled && featureFlags.isFlagEnabled(FeatureFlag.MOBILE_PROMO_BOX_CANCELLED_SUB, false)) {
                composer.X(-501080686)
                // constrainPromoBox is written to the slot only while the slot holds the empty
                // marker Z.l_2.a, so every later pass reuses the same instance.
                var promoConstraints = composer.L()
                if (promoConstraints === empty) {
                    promoConstraints = PromoBoxLambdas.constrainPromoBox
                    composer.i0(promoConstraints)
                }
                val promoModifier = o1.h_2.a(modifier, promoRef, promoConstraints as (Any?) -> Unit)
                val promoPolicy = G.q_2.d(topStart, false)
                val promoHash = composer.P
                val promoLocals = composer.m()
                val promoMaterialized = l0.a_2.c(composer, promoModifier)
                val constructor = K0.k.b
                composer.b0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.l0()
                }
                Z.b_2.p(composer, promoPolicy, K0.k.f)
                Z.b_2.p(composer, promoLocals, K0.k.e)
                val setHash = K0.k.g
                // Each block below repeats this sequence: policy, locals, then the hash step,
                // which runs only when composer.O is set or the stored value differs from
                // composer.P, and finally the materialized modifier, each passed with its K0.k
                // setter.
                if (composer.O || composer.L() != promoHash) {
                    t2.d_2.k(promoHash, composer, promoHash, setHash)
                }
                Z.b_2.p(composer, promoMaterialized, K0.k.d)
                val viewModelChanged = composer.i(viewModel)
                var onToggleClick = composer.L()
                // ViewModelCallback(viewModel, 2) is rebuilt when composer.i(viewModel) is true or
                // the slot is still empty; otherwise the stored instance is passed to
                // PromoCodeInput again.
                if (viewModelChanged || onToggleClick === empty) {
                    onToggleClick = ViewModelCallback(viewModel, 2)
                    composer.i0(onToggleClick)
                }
                // Only the toggle callback is built here; onActionClick and onDetailsClick are
                // passed on unchanged from the constructor.
                PromoCodeInput(
                    title,
                    isExpanded,
                    isCancelled,
                    0.0f,
                    onToggleClick as (Any?) -> Any?,
                    onActionClick,
                    onDetailsClick,
                    composer,
                    0
                )
                composer.p(true)
            } else {
                // The disabled branch passes a different integer to composer.X than the enabled
                // one, and both branches end at the shared composer.p(false) below.
                composer.X(-521842812)
            }
            composer.p(false)

            // Divider, next payment date and price
            val promoRefChanged = composer.g(promoRef)
            var contentConstraints = composer.L()
            // These constraints refer to promoRef, not contentRef, and are rebuilt when
            // composer.g(promoRef) is true. contentRef is only the reference this block is
            // attached to.
            if (promoRefChanged || contentConstraints === empty) {
                contentConstraints = ConstraintBlock(promoRef, 2)
                composer.i0(contentConstraints)
            }
            val contentModifier = o1.h_2.a(modifier, contentRef, contentConstraints as (Any?) -> Unit)
            val contentPolicy = G.q_2.d(topStart, false)
            val contentHash = composer.P
            val contentLocals = composer.m()
            val contentMaterialized = l0.a_2.c(composer, contentModifier)
            val constructor = K0.k.b
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.l0()
            }
            val setPolicy = K0.k.f
            Z.b_2.p(composer, contentPolicy, setPolicy)
            val setLocals = K0.k.e
            Z.b_2.p(composer, contentLocals, setLocals)
            val setHash = K0.k.g
            if (composer.O || composer.L() != contentHash) {
                t2.d_2.k(contentHash, composer, contentHash, setHash)
            }
            val setModifier = K0.k.d
            Z.b_2.p(composer, contentMaterialized, setModifier)
            val columnModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val columnPolicy = G.w_2.a(G.k.c, l0.c_2.m, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = l0.a_2.c(composer, columnModifier)
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.l0()
            }
            Z.b_2.p(composer, columnPolicy, setPolicy)
            Z.b_2.p(composer, columnLocals, setLocals)
            if (composer.O || composer.L() != columnHash) {
                t2.d_2.k(columnHash, composer, columnHash, setHash)
            }
            Z.b_2.p(composer, columnMaterialized, setModifier)
            G.c_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifier, 20.0f))
            S0_2.c(null, PretColors.dividerColor, 0.0f, 0.0f, composer, 0, 13)
            val rowModifier = t2.d_2.j(modifier, 16.0f, composer, modifier, 1.0f)
            var rowSemantics = composer.L()
            if (rowSemantics === empty) {
                rowSemantics = PromoBoxLambdas.emptySemantics
                composer.i0(rowSemantics)
            }
            val mergedRowModifier = S0.m_2.b(rowModifier, true, rowSemantics as (Any?) -> Unit)
            val rowPolicy = G.f0_2.a(G.k.g, l0.c_2.j, composer, 6)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = l0.a_2.c(composer, mergedRowModifier)
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.l0()
            }
            Z.b_2.p(composer, rowPolicy, setPolicy)
            Z.b_2.p(composer, rowLocals, setLocals)
            if (composer.O || composer.L() != rowHash) {
                t2.d_2.k(rowHash, composer, rowHash, setHash)
            }
            Z.b_2.p(composer, rowMaterialized, setModifier)
            // The arguments are the resolved next-payment label, a single space and
            // nextPaymentDate.
            val nextPaymentText = de.d_2.l(
                viewModel.resolveString(StringResource.mobile_sollelix_promobox_nextpayment),
                " ",
                nextPaymentDate
            )
            val nextPaymentModifier = androidx.compose.foundation.layout.c_2.o(modifier, 200.0f)
            val typographyLocal = ThemeLocals.typography
            val nextPaymentStyle = (composer.k(typographyLocal) as PretTypography).bodyText
            G3_2.b(
                nextPaymentText,
                nextPaymentModifier,
                (composer.k(ThemeLocals.colors) as ColorPalette).textColor,
                0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                nextPaymentStyle,
                composer, 48, 0, 65528
            )

            // Text read out by accessibility services for the price
            val accessibilityText = Ref.ObjectRef<String>()
            val state = subscriptionState
            val priceText: String
            // On the cancelled path the amount comes from addCouponCancelledSubscription, and
            // state, that object or its amount may each be null. A null amount is not replaced: it
            // is passed on as a null formatted string.
            if (isCancelled) {
                val amount = state?.addCouponCancelledSubscription?.nextAmountDue
                val formattedAmount = if (amount != null) C1_2.l(amount) else null
                priceText = de.d_2.l(
                    formattedAmount,
                    viewModel.resolveString(StringResource.mobile_subscriptions_price_suffix),
                    " "
                )
                val accessibilityAmount = state?.addCouponCancelledSubscription?.nextAmountDue
                val formattedAccessibilityAmount =
                    if (accessibilityAmount != null) C1_2.l(accessibilityAmount) else null
                // The spoken form uses the accessibility suffix resource and a quote-character
                // argument, while the visible price uses the plain suffix and a space.
                accessibilityText.element = de.d_2.l(
                    formattedAccessibilityAmount,
                    viewModel.resolveString(StringResource.mobile_subscriptions_price_suffix_accessibility_text),
                    "\""
                )
            } else {
                // The active path reads estimateUpdates instead and falls back to a default
                // Currency when state or estimate is missing, so C1_2.l never receives null here.
                val amount = state?.estimateUpdates?.nextAmountDue ?: Currency("", 0)
                priceText = de.d_2.l(
                    C1_2.l(amount),
                    viewModel.resolveString(StringResource.mobile_subscriptions_price_suffix),
                    " "
                )
                val accessibilityAmount = state?.estimateUpdates?.nextAmountDue ?: Currency("", 0)
                accessibilityText.element = de.d_2.l(
                    C1_2.l(accessibilityAmount),
                    viewModel.resolveString(StringResource.mobile_subscriptions_price_suffix_accessibility_text),
                    "\""
                )
            }
            // The plus-tax text is added straight onto the spoken string, while the visible text
            // places it after a newline argument. The holder must contain the finished string
            // before PriceSemantics is built from it.
            val accessibilityPrefix = accessibilityText.element
            val plusTax = StringResource.mobile_subscriptions_price_plus_tax
            val plusTaxText = viewModel.resolveString(plusTax)
            accessibilityText.element = accessibilityPrefix + plusTaxText
            val priceDisplayContent = de.d_2.l(priceText, "\n", viewModel.resolveString(plusTax))
            // PriceSemantics gets the Ref.ObjectRef holder itself, not the string it contains.
            val priceModifier = S0.m_2.b(modifier, false, PriceSemantics(accessibilityText))
            val priceStyle = (composer.k(typographyLocal) as PretTypography).bodyText
            G3_2.b(
                priceDisplayContent,
                priceModifier,
                PretColors.priceTextColor,
                0L, null, 0L, g1.k(2), 0L, 0, false, 0, 0, null,
                priceStyle,
                composer, 0, 0, 65016
            )
            composer.p(true)
            composer.p(true)
            composer.p(true)

            // Coupon result banner
            val bannerPadding = androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13)
            // Like the content block, the banner uses a ConstraintBlock keyed on promoRef, but
            // with 3 instead of 2. The result is attached to bannerRef through the padded
            // modifier.
            val bannerRefChanged = composer.g(promoRef)
            var bannerConstraints = composer.L()
            if (bannerRefChanged || bannerConstraints === empty) {
                bannerConstraints = ConstraintBlock(promoRef, 3)
                composer.i0(bannerConstraints)
            }
            val bannerModifier = o1.h_2.a(bannerPadding, bannerRef, bannerConstraints as (Any?) -> Unit)
            val bannerPolicy = G.q_2.d(topStart, false)
            val bannerHash = composer.P
            val bannerLocals = composer.m()
            val bannerMaterialized = l0.a_2.c(composer, bannerModifier)
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.l0()
            }
            Z.b_2.p(composer, bannerPolicy, setPolicy)
            Z.b_2.p(composer, bannerLocals, setLocals)
            if (composer.O || composer.L() != bannerHash) {
                t2.d_2.k(bannerHash, composer, bannerHash, setHash)
            }
            Z.b_2.p(composer, bannerMaterialized, setModifier)
            val couponStatus = state?.couponStatus
            // A null state, a null couponStatus and an empty string all skip the banner. Any
            // non-empty value that matches none of the known keys falls through to the
            // invalid-code message.
            if (couponStatus != null && couponStatus.length > 0) {
                composer.X(149441538)
                val message: String
                val outcome: Int
                // Only the two success keys give CouponOutcome.Success and skip
                // reportPendingCoupon. Every error case reports the same resolved message that it
                // shows.
                if (couponStatus == CouponStatus.SuccessAddCoupon.key()) {
                    message = viewModel.resolveString(StringResource.mobile_sollelix_promobox_order_success)
                    outcome = CouponOutcome.Success.value()
                } else if (couponStatus == CouponStatus.SuccessRemoveCoupon.key()) {
                    message = viewModel.resolveString(StringResource.mobile_sollelix_promobox_removed_success)
                    outcome = CouponOutcome.Success.value()
                } else if (couponStatus == CouponStatus.Expired.key()) {
                    message = viewModel.resolveString(StringResource.mobile_sollelix_promobox_order_failed_expired)
                    outcome = CouponOutcome.Error.value()
                    viewModel.reportPendingCoupon(message)
                } else if (couponStatus == CouponStatus.UserHasNoPaymentMethod.key()) {
                    message = viewModel.resolveString(StringResource.mobile_sollelix_promobox_order_failed_no_payment_method)
                    outcome = CouponOutcome.Error.value()
                    viewModel.reportPendingCoupon(message)
                } else {
                    message = viewModel.resolveString(StringResource.mobile_sollelix_promobox_order_failed_invalid)
                    outcome = CouponOutcome.Error.value()
                    viewModel.reportPendingCoupon(message)
                }
                PromoCodeBanner(message, outcome, false, null, 0.0f, composer, 0, 28)
                // The reset lambda is launched through dn.H_2.o on a scope obtained from
                // viewModel. This happens inside invoke itself, on every pass that reaches this
                // branch.
                dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, DelayedStateResetLambda(viewModel, null), 3)
            } else {
                composer.X(122224871)
            }
            composer.p(false)
            composer.p(true)
            composer.p(false)
        }
        return Unit
    }
}
