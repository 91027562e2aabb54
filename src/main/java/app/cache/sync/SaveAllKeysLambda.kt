/*
 * Passes each entry returned by the cache store's getAll to the repository's registry.
 */
package app.cache.sync

import coroutines.CoroutineScope

class SaveAllKeysLambda(private val repository: InAppMessageController) {
    suspend fun invoke(scope: CoroutineScope) {
        repository.cacheStore.getAll().forEach { repository.registry.register(it) }
    }
}
