/*
 * Turns each payment state emitted by the payment flow into feature-flag, coupon-result and
 * analytics updates on the view model. Done, Select and AlreadySubscribed each switch the feature
 * flag off and record a matching coupon result, and a finished payment also submits the signup
 * with its payment id. Loading only logs a screen view, Initial is ignored, and any other state
 * throws.
 */
package app.subscription2

import analytics.event.CsPaymentSuccessEvent
import analytics.event.PaymentFailureEvent
import analytics.event.ScreenViewEvent
import app.analytics.util.AnalyticsEvents
import app.bag.CouponResult
import app.payment4.PaymentFinished
import app.payment4.PaymentStateAlreadySubscribed
import app.payment4.PaymentStateBase
import app.payment4.PaymentStateDone
import app.payment4.PaymentStateInitial
import app.payment4.PaymentStateLoading
import app.payment4.PaymentStateSelect
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import launcher.ActivityLauncher
import payments.CountryCode

class PaymentStateHandler(private val presenter: SubscriptionViewModel, private val bag: SubscriptionBag, private val info: ActivityLauncher, private val bagId: String, private val taxRegion: TaxRegion, private val session: CountryCode) : FlowCollector<PaymentStateBase> {
    override suspend fun emit(value: PaymentStateBase) {
        val fs = presenter.featureFlags
        val cs = presenter.couponState
        val analytics = presenter.analytics
        // Done is reported as a payment failure with reason NA, and the coupon state becomes
        // Failed.
        if (value == PaymentStateDone) {
            fs.enabled = false
            val params = AnalyticsEvents.buildReasonParams("NA", "add credit card")
            analytics.listener.trackEvent(PaymentFailureEvent(params))
            analytics.trackPaymentResult("NA", "payment", "payment failure", "subscription")
            cs.update { CouponResult.Failed }
        } else if (value == PaymentStateSelect) {
            fs.enabled = false
            analytics.showPaymentMethodSelection(bag)
            // Choosing a payment method records Cancelled, with no failure event tracked.
            cs.update { CouponResult.Cancelled }
        } else if (value == PaymentStateAlreadySubscribed) {
            fs.enabled = false
            val params = AnalyticsEvents.buildReasonParams("Already Subscribed", "add credit card")
            analytics.listener.trackEvent(PaymentFailureEvent(params))
            analytics.trackPaymentResult("NA", "payment", "Already Subscribed", "subscription")
            cs.update { CouponResult.AlreadySubscribed }
        } else if (value is PaymentFinished) {
            fs.enabled = false
            cs.update { CouponResult.Success }
            analytics.listener.trackEvent(CsPaymentSuccessEvent)
            // The country code is read only on success and handed, with the response's payment id
            // and the constructor's bagId and taxRegion, to submitSignup.
            val cc = session.code()
            val paymentResult = value.response
            presenter.submitSignup(bag, info, bagId, taxRegion, cc, paymentResult.paymentId)
        } else if (value == PaymentStateLoading) {
            val params = AnalyticsEvents.buildScreenParams("select payment method", "subscription")
            analytics.listener.trackEvent(ScreenViewEvent(params))
        } else if (value != PaymentStateInitial) {
            throw NoWhenBranchMatchedException()
        }
    }
}
