package account.profile

/**
 * Failed market preferences request.
 *
 * @property code
 * @property message
 */
data class Error(
	val code: Int,
	val message: String
) : MarketPreferencesResult()
