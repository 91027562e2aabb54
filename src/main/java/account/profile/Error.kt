package account.profile

/**
 * Failure outcome carrying the remote error code and message.
 */
data class Error(val code: Int, val message: String) : CurrencyFormatter()
