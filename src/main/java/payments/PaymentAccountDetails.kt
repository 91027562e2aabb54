/*
 * Holds one Adyen merchant account string for a payment account as an immutable value.
 */
package payments

data class PaymentAccountDetails(
    val adyenMerchantAccount: String
)
