/*
 * Saves a customer's email and SMS marketing choices. It writes them to the account repository's
 * local and remote sources, then sends them through the sign-in repository and maps the API result
 * to Success or Error.
 */
package account.profile

import account.calls.SignInRepository
import app.account.AccountRepository
import app.error.ApiError
import app.error.ApiSuccess
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarketPreferencesSaver(private val remoteStore: SignInRepository, private val localStore: AccountRepository) {

    suspend fun saveMarketPreferences(email: Boolean, sms: Boolean): MarketPreferencesResult {
        val marketPreferences = MarketPreferences(email, sms)
        // Both store writes happen before the network call, so the stored choices change even when
        // the call below fails.
        localStore.localSource.setMarketPreferences(marketPreferences)
        localStore.remoteSource.setMarketPreferences(marketPreferences)
        return withContext(Dispatchers.IO) { remoteStore.updateMarketPreferences(marketPreferences) }.let {
            result ->
            when (result) {
                is ApiSuccess -> Success(result.value)
                is ApiError -> Error(result.code, result.message)
            }
        }
    }
}
