/*
 * Immutable snapshot of the bag screen. BagViewModel replaces it through copy, so any field a copy
 * doesn't name keeps its old value. Only removeLineItem, hasShowUpSell and checkedState have
 * defaults.
 */
package app.bag5

import app.order.OrderBag
import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells
import app.bag.model.NewLineItem
import app.shop.model.TimeSlot

data class BagViewState(
    val bagState: E1_2<OrderBag>,
    val editingItem : Boolean,
    val removeLineItem: NewLineItem? = null,
    val displayRemoveItemsMessage: Boolean,
    val showBusyShopMessage: Boolean,
    val showTimeSlotError: Boolean,
    val timeSlotsState: E1_2<List<TimeSlot>>,
    val selectedTimeSlot: TimeSlot?,
    val onChangedTimeSlot: Boolean,
    val hasShowUpSell: Boolean = false,
    val ppuUpSellState: E1_2<SelectedPPUUpSells>,
    val ppuUpSellErrorMessage: String?,
    val selectedSku: String,
    val addingToBag: E1_2<Boolean>,
    val checkedState: Boolean = false,
    val isGPayAvailable: Boolean,
    val isPaymentViaGPayComponent: Boolean,
    val merchantAccount: String,
)
