package account.profile

import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences

/**
 * Success outcome carrying the preferences the remote call returned.
 */
data class Success(val preferences: MarketPreferences) : CurrencyFormatter()
