/*
 * Payment state carrying a PaymentResponse; toString overrides the data-class form and prints it
 * as Finished(response=...).
 */
package app.payment4

import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse

data class PaymentFinished constructor(
    val response: PaymentResponse
) : PaymentStateBase() {
    override fun toString(): String {
        return "Finished(response=$response)"
    }
}
