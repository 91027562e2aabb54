/*
 * Fills the local account cache by calling each repository getter in turn and discarding the
 * results.
 */
package app.account

import kotlinx.coroutines.CoroutineScope

class RefreshAccountLambda(
    private val repository: AccountRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.getSyncFlag()
        repository.getProfile()
        repository.getToken()
        repository.getUserCredentials()
        repository.getMarketPreferences()
    }
}
