/*
 * Suspend function object that ignores its scope argument and only calls the store's refreshFlags.
 */
package app.featureflag

import kotlinx.coroutines.CoroutineScope

internal class FlagStoreRefreshLambda(private val store: FlagStore) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        store.refreshFlags()
    }
}
