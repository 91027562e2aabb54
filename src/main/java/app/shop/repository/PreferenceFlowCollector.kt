/*
 * Turns each preferences snapshot from a DataStore flow into one plain value and passes it on to
 * the wrapped collector. The kind value picks the entry that is read: 0 is the busy-shop flag, 1
 * is the last update time, and any other value is the JSON shop list. A missing entry falls back
 * to a default, so the delegate gets a value for every snapshot.
 */
package app.shop.repository

import androidx.datastore.preferences.core.Preferences
import com.valranor.android.features.shop.domain.model.Shop
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class PreferenceFlowCollector(
    private val delegate: FlowCollector<Any>,
    private val cache: DataStoreShopCache,
    private val kind: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val localObj2: Any = when (kind) {
            SHOW_ONLY_OPEN_SHOPS_KEY_TYPE -> {
                // Only a stored false gives false, and an absent key yields true.
                value[cache.busyShopMessageStateKey] != false
            }

            LAST_UPDATE_TIME_TYPE -> {
                // The value -1 stands in for a time that was never written.
                value[cache.lastUpdateTimeKey] ?: -1L
            }

            else -> {
                val encoded = value[cache.shopsKey]
                if (encoded == null) {
                    emptyList<Shop>()
                } else {
                    cache.json.decodeFromString(ListSerializer(Shop.serializer()), encoded)
                }
            }
        }
        // 将抽取出来的值发出去
        delegate.emit(value = localObj2)
    }

    companion object {
        private const val LAST_UPDATE_TIME_TYPE: Int = 1
        private const val SHOW_ONLY_OPEN_SHOPS_KEY_TYPE: Int = 0
    }
}
