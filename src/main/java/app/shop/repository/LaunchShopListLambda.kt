/*
 * Coroutine body that looks up the preferences store for the cache's context and, in one edit
 * transaction, replaces the stored shop list through SetShopListLambda, which does the JSON
 * encoding.
 */
package app.shop.repository

import androidx.datastore.preferences.core.edit
import app.datastore.ApiClientProvider
import com.valranor.android.features.shop.domain.model.Shop
import kotlinx.coroutines.CoroutineScope

class LaunchShopListLambda(
    private val cache: DataStoreShopCache,
    private val shops: List<Shop>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataFlow = ApiClientProvider.dataFlowFor(cache.context)
        dataFlow.edit(SetShopListLambda(cache, shops))
    }
}
