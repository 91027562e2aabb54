package account.profile

import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences

/**
 * Successful market preferences request, carrying the preferences the remote call returned.
 *
 * @property preferences
 */
data class Success(val preferences: MarketPreferences) : MarketPreferencesResult()
