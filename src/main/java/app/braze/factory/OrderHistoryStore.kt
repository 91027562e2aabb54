/*
 * Persists order history as one JSON string in a Preferences DataStore under a single key.
 * showItems overwrites the stored list with the given one, selectItem appends one item if it isn't
 * stored yet, and fetchItems decodes the current list. Both writes run on new IO coroutines and
 * return at once, so a fetch made right after may not see them yet.
 */
package app.braze.factory

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.json.JsonCodec
import app.orderhistory.callback.OrderHistoryCallback
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

internal class OrderHistoryStore(
    private val context: Context,
    private val json: JsonCodec,
) : OrderHistoryCallback {
    override fun showItems(items: List<OrderHistoryItem>) {
        CoroutineScope(Dispatchers.IO).launch {
            val encoded = json.encodeToString(ListSerializer(OrderHistoryItem.serializer()), items)
            context.orderHistoryStore.edit { editor -> editor[storeLazy.value] = encoded }
        }
    }
    override suspend fun fetchItems(): List<OrderHistoryItem> {
        val stored = context.orderHistoryStore.data.first()[storeLazy.value]
        // Nothing written yet gives an empty list rather than an error.
        if (stored == null) return emptyList()
        return json.decodeFromString(ListSerializer(OrderHistoryItem.serializer()), stored)
    }

    override fun selectItem(item: OrderHistoryItem) {
        CoroutineScope(Dispatchers.IO).launch {
            // Reading, checking and writing inside one edit block keeps the duplicate check and
            // the append in a single DataStore transaction.
            context.orderHistoryStore.edit { editor ->
                val stored = editor[storeLazy.value]
                val existing = if (stored == null) emptyList<OrderHistoryItem>() else json.decodeFromString(ListSerializer(OrderHistoryItem.serializer()), stored)
                if (!existing.contains(item)) {
                    editor[storeLazy.value] = json.encodeToString(ListSerializer(OrderHistoryItem.serializer()), existing + item)
                }
            }
        }
    }

    private val storeLazy = lazy { stringPreferencesKey("order_history") }
    /**
     * ReplaceFileCorruptionHandler swaps an unreadable file for empty preferences, so fetchItems
     * then returns an empty list.
     */
    private val Context.orderHistoryStore by preferencesDataStore(
        "order_history_store",
        ReplaceFileCorruptionHandler { emptyPreferences() },
    )
}
