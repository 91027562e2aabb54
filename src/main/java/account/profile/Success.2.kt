package account.profile

import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences

/**
 * Successful market preferences request.
 *
 * @property preferencesResponse
 */
data class Success(
	val preferencesResponse: MarketPreferences
) : MarketPreferencesResult()
