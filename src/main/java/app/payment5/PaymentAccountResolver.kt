package app.payment5

import app.payment.PaymentRepository
import app.payment4.Payment

/** The merchant account Google Pay charges for a payment: the shop's, or none. */
class PaymentAccountResolver(private val repository: PaymentRepository) {

    fun resolvePaymentAccount(payment: Payment, isPriceChangeValid: Boolean): String =
        payment.storeMerchAcc.orEmpty()
}
