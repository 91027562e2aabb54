/*
 * Immutable payment details; countryCode defaults to "GB" and storeMerchAcc to null.
 */
package app.payment4

data class Payment(
    val bagId: String,
    val amount: Int,

    val currencyCode: String,
    val countryCode: String = "GB",
    val configType: String = "",
    val storeMerchAcc: String? = null
)
