/*
 * Persists the logged-out flag into the cached data store as a suspending edit.
 */
package account.session

import persist.CoroutineRunner
import storage.ApiClientProvider

class CollectFlagLambda(private val owner: SessionStore, private val flag: Boolean) {
    suspend operator fun invoke() {
        // This targets cachedDataStore, not dataStore, so readers of loggedOutKey must look there.
        CoroutineRunner.edit(ApiClientProvider.cachedDataStore(owner.context)) { scope ->
            scope.put(
                owner.loggedOutKey,
                flag
            )
        }
    }
}
