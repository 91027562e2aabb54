/*
 * Stores the given string, without encoding, in the cached data store under a key owned by the
 * session.
 */
package account.session

import persist.CoroutineRunner
import storage.ApiClientProvider

class CollectStringLambda(
    private val owner: SessionStore,
    private val value: String
) {
    suspend operator fun invoke() {
        // A later call replaces the string written by an earlier one.
        CoroutineRunner.edit(ApiClientProvider.cachedDataStore(owner.context)) { scope ->
            scope.put(
                owner.auth0SnaVerifyKey,
                value
            )
        }
    }
}
