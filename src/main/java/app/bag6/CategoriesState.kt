package app.bag6

import app.order.OrderBag
import app.state.StateHolder
import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.categories.data.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The categories screen's state: idle, loading, loaded with [CategoriesData], or an error. */
data class CategoriesUiState(val state: E1_2<*>)

/**
 * What the loaded categories screen shows: the shop's categories, the bag's item count and
 * happy-hour state, the bag itself, whether the busy-shop message shows, and the last orders.
 */
data class CategoriesData(
    val categories: List<Category>,
    val bagQuantity: Int,
    val happyHourEnabled: Boolean,
    val cart: OrderBag,
    val showFab: Boolean,
    val lastOrders: List<OrderInfoUI>?,
)

// The view model's coroutine bodies: a launched block, a flow's block and the combine transform.
typealias SuspendFn = suspend (CoroutineScope) -> Unit
/**
 * The block of a flow builder; it emits through the collector it is given.
 */
typealias SuspendFn2<T> = suspend (FlowCollector<T>) -> Unit
/**
 * Fits a three-flow combine transform: one value from each flow in, the merged value R out.
 */
typealias SuspendAction3<A, B, C, R> = suspend (A, B, C) -> R

/** The read-only view of [holder]'s state that BagViewModel gives the screen. */
fun readOnly(holder: StateHolder<CategoriesUiState>): StateFlow<CategoriesUiState> = holder.state.asStateFlow()
