/*
 * Edit-transaction body that stores the given time under lastUpdateTimeKey, and
 * PreferenceFlowCollector reports -1 while it is unset.
 */
package app.shop.repository

import androidx.datastore.preferences.core.MutablePreferences

class SetLongLambda(
    private val cache: DataStoreShopCache,
    private val value: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[cache.lastUpdateTimeKey] = value
    }
}
