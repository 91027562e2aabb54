/*
 * Edit-transaction body that stores the flag under busyShopMessageStateKey, and
 * PreferenceFlowCollector reads a missing entry as true.
 */
package app.shop.repository

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanLambda(
    private val cache: DataStoreShopCache,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[cache.busyShopMessageStateKey] = value
    }
}
