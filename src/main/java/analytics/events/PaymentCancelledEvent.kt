/*
 * Wraps the cancelled Payment as a ShopEffect, printed as PaymentCancelled with the payment's
 * string form.
 */
package analytics.events

import app.payment4.Payment

data class PaymentCancelledEvent(
    val paymentRequest: Payment
) : ShopEffect() {
    override fun toString(): String = "PaymentCancelled(paymentRequest=$paymentRequest)"
}
