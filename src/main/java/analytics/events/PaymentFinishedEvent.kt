/*
 * Carries the finished Payment, its OrderBag and the OTP consent flag as a ShopEffect; equality
 * compares all three, and toString prints PaymentFinished.
 */
package analytics.events

import app.order.OrderBag
import app.payment4.Payment

data class PaymentFinishedEvent(
    val paymentRequest: Payment,
    val orderBag: OrderBag,
    val hasOtpConsent: Boolean
) : ShopEffect() {
    override fun toString(): String =
        "PaymentFinished(paymentRequest=$paymentRequest, orderBag=$orderBag, hasOtpConsent=$hasOtpConsent)"
}
