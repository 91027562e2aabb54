package orderagain

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.common.domain.model.Price

/**
 * Single snapshot the order-again screen renders; itemInfo and totalAmount are filled only once
 * the order has loaded.
 */
internal data class OrderAgainViewState(
    val state: E1_2<*>,
    val showBusyShopMessage: Boolean,
    val hasAvailableItem: Boolean,
    val itemInfo: Map<String, ItemInfoUI>,
    val totalAmount: Price?,
    val addToBagInProgress: Boolean,
    val addToBagError: Boolean,
    /** The screen's quantity selectors read it; nothing here limits the bag, so it stays false. */
    val isMaxQuantityReached: Boolean = false,
)
