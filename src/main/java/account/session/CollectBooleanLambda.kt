/*
 * Persists one Boolean flag into the session data store as a suspending edit.
 */
package account.session

import persist.CoroutineRunner
import storage.ApiClientProvider

class CollectBooleanLambda(private val owner: SessionStore, private val flag: Boolean) {
    suspend operator fun invoke() {
        val data = ApiClientProvider.dataStore(owner.context)
        // Replaces the value under cAndCEnabledKey with flag.
        CoroutineRunner.edit(data) { scope ->
            scope.put(
                owner.cAndCEnabledKey,
                flag
            )
        }
    }
}
