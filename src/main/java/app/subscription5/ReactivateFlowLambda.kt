/*
 * Starts the payment flow for reactivating a subscription and hands every payment state it emits
 * to ReactivationPaymentHandler. invoke reads the view model's current promo state, builds the
 * payment items for the subscription and action, and checks a feature flag to choose the native
 * flow. It then collects the flow, suspending until the flow completes.
 */
package app.subscription5

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import app.payment4.Payment
import app.payment4.PaymentHost

class ReactivateFlowLambda(
    val owner: ReactivationViewModel,
    val host: PaymentHost,
    val payment: Payment,
    val subscription: Subscription,
    val action: Int
) {
    suspend inline fun invoke() {
        val selfSs = owner
        val paymentFlow = selfSs.paymentFlow
        // A coupon id is sent only when the promo succeeded. A stored coupon without promo success
        // is ignored.
        val coupon = if (selfSs.state.value.isPromoSuccess)
            selfSs.state.value.addCoupon?.couponId
        else
            null
        val items = selfSs.buildPaymentItems(subscription, action)
        val flags = selfSs.featureFlags
        val flag = FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_REACTIVATION
        // The default is false, so the native flow is used only when the flag is enabled.
        val showAsBoolean = flags.isEnabled(
            flag = flag,
            defaultValue = false,
        )
        val value = paymentFlow.createPayment(
            subscriptionType = host,
            listener = payment,
            refreshSourcesAfterPayment = true,
            coupon = coupon,
            paymentItems = items,
            asNativeFlow = showAsBoolean,
        )
        value.collect(ReactivationPaymentHandler(owner, subscription, action, payment))
    }
}
