/*
 * Resends the account repository's stored marketing preferences through the sign-in repository;
 * when nothing is stored it does nothing, and the call's result is discarded.
 */
package account.profile

import account.calls.SignInRepository
import app.account.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarketPreferencesSyncer(private val remoteStore: SignInRepository, private val localStore: AccountRepository) {

    suspend fun syncMarketPreferences() {
        localStore.getMarketPreferences()?.let { marketPreferences ->
            withContext(Dispatchers.IO) { remoteStore.updateMarketPreferences(marketPreferences) }
        }
    }
}
