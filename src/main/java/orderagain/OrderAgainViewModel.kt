/*
 * Drives the order-again screen through one StateHolder, whose state the UI observes as stateFlow.
 * startOrderAgain, also reached through loadOrder, loads the stored bag and turns its pickup
 * window from shop-local time into UTC strings. It then has the past order recalculated for that
 * window and shop, and seeds itemInfo with each line's quantity and price. updateQuantity edits
 * itemInfo and recomputes the total, and addToBag hands the selection to AddToBagLambda. The
 * busy-shop message and the add-to-bag error are flags that the dismiss methods clear.
 */
package orderagain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag2.BagRepository2
import app.bag4.BagDataSource
import app.bag4.CartRepository
import app.bag4.RecalculationRepository
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig as LoadingState
import eligibility.EligibilityCheck
import app.error.ApiError
import app.error.ApiSuccess
import app.localisation.TranslationResolver
import app.navigation.Navigator
import app.order.RecalculatedOrderInfo
import app.bag.model.RecalculatedLineItem
import app.shops.BusyFlag
import app.state.StateHolder
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Dependencies are internal so AddToBagLambda and DismissDialogLambda can reach them through the
 * view model.
 */
internal class OrderAgainViewModel(
    internal val stringProvider: Navigator,
    internal val orderInfoRepository: RecalculationRepository,
    internal val orderRepository: BagDataSource,
    private val orderStore: EligibilityCheck,
    internal val addToBagUseCase: BagRepository2,
    internal val busyFlag: BusyFlag,
    internal val navigator: CartRepository,
    val translations: TranslationResolver,
    internal val stateHolder: StateHolder<OrderAgainViewState>,
) : ViewModel() {

    val stateFlow = stateHolder.state.asStateFlow()

    fun startOrderAgain(orderId: String) {
        // Loading shows at once, before the coroutine starts, and also on a retry through
        // loadOrder.
        stateHolder.state.update { it.copy(state = LoadingState) }

        viewModelScope.launch {
            val orderBag = orderRepository.load()
            if (orderBag == null) {
                stateHolder.state.update { it.copy(state = ErrorState()) }
                return@launch
            }

            // Either bound is null when its time string cannot be parsed, and it is passed on as
            // null.
            val shopCloseTimeStart = parseTimeToUtc(this@OrderAgainViewModel, orderBag.pickupTimeStart, orderBag.shop.timezoneName)
            val shopCloseTimeEnd = parseTimeToUtc(this@OrderAgainViewModel, orderBag.pickupTimeEnd, orderBag.shop.timezoneName)

            when (val result = orderInfoRepository.recalculateOrder(orderId, shopCloseTimeStart, shopCloseTimeEnd, orderBag.shop.id)) {
                is ApiSuccess<List<RecalculatedOrderInfo>> -> {
                    // Insertion order follows the recalculated list, which decides whose price
                    // fields calculateTotal copies; a repeated id keeps the last line's values.
                    val itemInfo = result.data.associateTo(LinkedHashMap<String, ItemInfoUI>()) {
                        it.recalculatedLineItem.id to ItemInfoUI(
                            quantity = it.recalculatedLineItem.quantity,
                            linePrice = it.recalculatedLineItem.totalPrice,
                        )
                    }
                    // The loaded lines, their quantities, the total and both screen flags are set
                    // in one state change.
                    stateHolder.transformState {
                        it.copy(
                            state = LoadedState(result.data),
                            itemInfo = itemInfo,
                            totalAmount = calculateTotal(itemInfo, result.data),
                            hasAvailableItem = result.data.any { item -> item.isAvailable },
                            showBusyShopMessage = orderStore.check(orderBag.busyMode),
                        )
                    }
                }
                is ApiError -> stateHolder.state.update { it.copy(state = ErrorState()) }
            }
        }
    }



    /** The screen's first load and its retry. */
    fun loadOrder(orderId: String) = startOrderAgain(orderId)

    /** A line's quantity as chosen on screen replaces the one kept; its line price and the total follow. */
    fun updateQuantity(item: RecalculatedLineItem, quantity: Int) {
        stateHolder.transformState { state ->
            val itemInfo = LinkedHashMap(state.itemInfo)
            // A unit price of 350 cents with quantity 3 gives a line price of 1050; the first load
            // used each line's totalPrice instead.
            itemInfo[item.id] = ItemInfoUI(quantity, item.price.copy(centAmount = item.price.centAmount * quantity))
            // Before anything has loaded, the list is empty, so the total comes out as 0.
            @Suppress("UNCHECKED_CAST")
            val items = (state.state as? LoadedState<List<RecalculatedOrderInfo>>)?.data.orEmpty()
            state.copy(itemInfo = itemInfo, totalAmount = calculateTotal(itemInfo, items))
        }
    }

    /** Adds the chosen lines to the bag (AddToBagLambda); the screen closes once they are in. */
    fun addToBag() {
        // Clearing the error first lets a retry start without the old message.
        stateHolder.state.update { it.copy(addToBagInProgress = true, addToBagError = false) }
        viewModelScope.launch { AddToBagLambda(this@OrderAgainViewModel) }
    }

    fun dismissBusyShopMessage() {
        DismissDialogLambda(this)
        stateHolder.state.update { it.copy(showBusyShopMessage = false) }
    }

    fun dismissError() = stateHolder.state.update { it.copy(addToBagError = false) }

    companion object {
        // Turns a shop-local 12-hour time of today into a UTC timestamp; null when the time can't be parsed.
        fun parseTimeToUtc(viewModel: OrderAgainViewModel, timeString: String, shopTimezone: String): String? {
            return try {
                // Expects forms like "9:30PM"; the AM/PM text is matched in English.
                val formatter12h = DateTimeFormatter.ofPattern("h:mma", Locale.ENGLISH)

                // A time such as 9:30PM parses to 21:30.
                val timeOnly = LocalTime.parse(timeString, formatter12h)
                val todayDate = LocalDate.now()
                // The date is today's by the device clock, combined with the shop's local time.
                val localDateTime = LocalDateTime.of(todayDate, timeOnly)
                val isoformatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

                val shopZone = ZoneId.of(shopTimezone)
                val shopDateTime = localDateTime.atZone(shopZone)

                // With shop zone America/New_York in summer (UTC-4), 9:30PM today becomes 01:30 on
                // the next day, written as that date followed by T01:30:00.000Z; the literal Z
                // holds because the value was moved to UTC first.
                isoformatter.format(shopDateTime.withZoneSameInstant(ZoneOffset.UTC))
            } catch (e: DateTimeParseException) {

                null
            }
        }


        // Sums the line prices of available items; currency details come from the first entry.
        fun calculateTotal(
            itemInfo: LinkedHashMap<String, ItemInfoUI>,
            items: List<RecalculatedOrderInfo>
        ): Price {
            var totalCents = 0


            // Lines missing from items or unavailable add nothing: with line a at 1050 cents and
            // available, and line b at 500 cents and unavailable, the total is 1050.
            itemInfo.forEach { (itemId, info) ->
                val item = items.find { itemId == it.recalculatedLineItem.id }
                if (item != null && item.isAvailable) {
                    totalCents += info.linePrice.centAmount
                }
            }


            // The first entry in insertion order supplies the currency, fraction digits, localised
            // text and type; with an empty map the total is 0 USD with 2 fraction digits, empty
            // localised text and no type.
            val firstPrice = itemInfo.keys.firstOrNull()?.let { itemInfo.getValue(it).linePrice }
            return Price(
                centAmount = totalCents,
                currencyCode = firstPrice?.currencyCode ?: "USD",
                fractionDigits = firstPrice?.fractionDigits ?: 2,
                localisedPrice = firstPrice?.localisedPrice ?: "",
                type = firstPrice?.type
            )
        }
    }
}
