/*
 * Failure case of WalletUrlResult, carrying a numeric code and message text.
 */
package app.di8

data class RewardsError(
    val code: Int,
    val message: String,
) : WalletUrlResult() {

    override fun toString(): String = "Error(code=$code, message=$message)"
}
