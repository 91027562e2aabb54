/*
 * Success outcome of a payment sources fetch, holding the fetched list untyped.
 */
package app.subscription

data class PaymentSourcesSuccess(
    val paymentSources: List<Any>
) : PaymentSourcesResult() {

    override fun toString(): String = "Success(paymentSources=$paymentSources)"
}
