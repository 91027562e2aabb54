/*
 * Adds the given key to the controller's cache store only when the store does not already contain
 * it.
 */
package app.cache.sync

import coroutines.CoroutineScope

class AddIfAbsentLambda(private val repository: InAppMessageController, private val key: String) {
    suspend fun invoke(scope: CoroutineScope) {
        if (!repository.cacheStore.contains(key)) {
            repository.cacheStore.add(key)
        }
    }
}
