/*
 * Returns cached market preferences when present. Otherwise it calls the API, stores a successful
 * result in both sources and maps a failure to Error carrying its code and message.
 */
package account.profile

import app.error.ApiError
import app.error.ApiSuccess
import account.calls.SignInRepository
import app.account.AccountRepository

class PreferencesLoader(
	private val api: SignInRepository,
	private val prefs: AccountRepository
) {
	/**
	 * No API call is made while the cache holds preferences.
	 */
	suspend fun load(): MarketPreferencesResult = prefs.getMarketPreferences()?.let {
		Success(it)
	} ?: run {
		val result = api.marketPreferences()

        run {

			result

		}.let {
			when (it) {
				is ApiError -> {
					Error(it.code, it.message)
				}

				is ApiSuccess -> {
					val preferences = it.data
					prefs.localSource.setMarketPreferences(preferences)
					prefs.remoteSource.setMarketPreferences(preferences)
					Success(it.data)
				}
			}
		}
	}
}
