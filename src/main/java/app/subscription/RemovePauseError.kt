/*
 * Error case of PaymentMethodResult, holding the failure code and message.
 */
package app.subscription

data class RemovePauseError(
    val code: Int,
    val message: String
) : PaymentMethodResult() {

    override fun toString(): String = "Error(code=$code, message=$message)"
}
