/*
 * Edit-transaction body that overwrites the shops entry with the whole list, encoded as one JSON
 * string.
 */
package app.shop.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.valranor.android.features.shop.domain.model.Shop
import kotlinx.serialization.builtins.ListSerializer

class SetShopListLambda(
    private val cache: DataStoreShopCache,
    private val shops: List<Shop>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // The cache's json is used with the same list serializer that PreferenceFlowCollector
        // decodes with, so a written list can be read back.
        preferences[cache.shopsKey] = cache.json.encodeToString(
            ListSerializer(Shop.serializer()),
            shops
        )
    }
}
