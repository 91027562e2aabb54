/*
 * Edit-transaction body that deletes the cached shop list entry, after which
 * PreferenceFlowCollector reports an empty list.
 */
package app.shop.repository

import androidx.datastore.preferences.core.MutablePreferences

class SaveSelectedShopLambda(
    private val cache: DataStoreShopCache
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.remove(cache.shopsKey)
    }
}
