package app.braze.factory

import android.content.Context
import app.collections.CollectionUtils2
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopeFactory
import app.flow.takeFirst
import app.json.JsonCodec
import app.measurement.FallbackDataProvider
import app.flow.ComposedFlowOperator
import app.orderhistory.callback.OrderHistoryCallback
import app.prefs.updatePreferences
import app.scheduler.IoDispatcher
import com.google.android.gms.internal.measurement.f2_2
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem

internal class OrderHistoryStore(
    private val context: Context,
    private val json: JsonCodec,
) : OrderHistoryCallback {
    /**
     * The write is fire-and-forget on the IO dispatcher. It replaces the whole stored list with
     * the encoded items.
     */
    override fun showItems(items: List<OrderHistoryItem>) {
        CoroutineLauncher.launch(CoroutineScopeFactory.create(IoDispatcher.instance), null, null, {
            val encoded = json.encode(sn.d_2(OrderHistoryItem.serializer(), 0), items)
            updatePreferences(context.orderHistoryStore) { editor -> editor.put(storeLazy.value, encoded) }
        }, 3)
    }
    override suspend fun fetchItems(): List<OrderHistoryItem> {
        // Only the first value emitted by the store is read. If no entry is saved yet, this yields
        // an empty list.
        val stored = takeFirst(ComposedFlowOperator(context.orderHistoryStore.data, this, 1)) as String?
        if (stored == null) return emptyList()
        return json.decode(stored, sn.d_2(OrderHistoryItem.serializer(), 0)) as List<OrderHistoryItem>
    }

    /**
     * The item is appended at the end only when an equal item is not already stored, so earlier
     * order is kept and duplicates are skipped.
     */
    override fun selectItem(item: OrderHistoryItem) {
        CoroutineLauncher.launch(CoroutineScopeFactory.create(IoDispatcher.instance), null, null, {
            fetchItems().let { existing ->
                if (!existing.contains(item)) showItems(CollectionUtils2.appendItem(CollectionUtils2.toItemList(existing), item))
            }
        }, 3)
    }

    private val storeLazy = lazy(LazyValueFactory(0))
    /**
     * Case 0 supplies the fallback data for this preferences store.
     */
    private val Context.orderHistoryStore by f2_2.Z(
        "order_history_store",
        FallbackDataProvider(DispatchingLambda(0), 14)
    )
}
