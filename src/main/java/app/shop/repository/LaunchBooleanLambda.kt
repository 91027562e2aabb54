/*
 * Coroutine body that looks up the preferences store for the cache's context and, in one edit
 * transaction, writes the given flag through SetBooleanLambda.
 */
package app.shop.repository

import androidx.datastore.preferences.core.edit
import app.datastore.ApiClientProvider
import kotlinx.coroutines.CoroutineScope

class LaunchBooleanLambda(
    private val cache: DataStoreShopCache,
    private val value: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataFlow = ApiClientProvider.dataFlowFor(cache.context)
        dataFlow.edit(SetBooleanLambda(cache, value))
    }
}
