package account.profile

/**
 * Failed market preferences request, carrying the remote error code and message.
 *
 * @property code
 * @property message
 */
data class Error(val code: Int, val message: String) : MarketPreferencesResult()
