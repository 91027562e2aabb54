/*
 * Suspend function object that ignores its scope argument and calls only the store's refreshFlags.
 */
package app.featureflag

import kotlinx.coroutines.CoroutineScope

internal class FlagStoreSaveLambda(private val store: FlagStore) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        store.refreshFlags()
    }
}
