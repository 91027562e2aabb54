/*
 * Turns bag API calls into suspend methods that return ApiResult<OrderBag>. Each method reads the
 * authorization header from AuthRepository and sends one request inside safeApiCall with
 * Dispatchers.IO. It then maps the response through toOrder. Some requests go straight to bagApi;
 * others are built by request classes that are handed this repository.
 */
package app.bag2

import app.bag3.toBag
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.BagItem
import app.order.OrderBag
import com.valranor.android.shared.api.domain.bag.data.model.AddItemsItemV3
import com.valranor.android.shared.api.domain.bag.data.model.AddItemsV3
import com.valranor.android.shared.api.domain.bag.data.model.OrderDetailsV3Req
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBodyV3
import com.valranor.android.shared.api.domain.bag.data.model.UpdateShopReq
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import app.shop.model.TimeSlot
import auth.AuthRepository
import com.valranor.android.shared.api.domain.bag.data.model.BagResponseV3
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import app.time2.TimeParser
import kotlinx.coroutines.Dispatchers
import app.network.safeApiCall
import pricing.repository.CardPriceRepository
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class BagRepository(
    val bagApi: BagApiV3,
    private val dataSource: AuthRepository,
    private val locale: TimeParser,
    private val marketConfigRepository: CardPriceRepository,
) {
    // A successful response without a body is reported as an error.
    private fun ApiResult<BagResponseV3>.toOrder(): ApiResult<OrderBag> {
        // Only a success needs toBag; an ApiError is rebuilt with the same code and message so
        // that its value type becomes OrderBag.
        return when (this) {
            is ApiSuccess -> {
                val response = value
                if (response == null) ApiError(1, "null value") else ApiSuccess(response.toBag())
            }
            is ApiError -> ApiError(code, message)
        }
    }

    suspend fun updateOrderDetails(order: OrderBag, withCutlery: Boolean): ApiResult<OrderBag> {
        // A null header is not rejected here; orEmpty below sends an empty string instead.
        val token = dataSource.getAuthorizationHeader()

        return safeApiCall(Dispatchers.IO) {
            UpdateOrderDetailsRequest(this@BagRepository, token.orEmpty(), order, withCutlery)()
        }
            .toOrder()
    }

    suspend fun fetchBagWithMarket(bagId: String): ApiResult<OrderBag> {
        val token = dataSource.getAuthorizationHeader()
        // Market.valueOf matches by constant name and throws IllegalArgumentException when no
        // Market has that name; this runs before safeApiCall, so the exception reaches the caller.
        val market = Market.valueOf(dataSource.getMarket().name)
        // A null configuration or a missing market leaves marketCode null, and that null is still
        // passed on.
        val marketCode = (marketConfigRepository.loadPrices(market) as MarketConfiguration?)?.market?.code
        return safeApiCall(Dispatchers.IO) {
            CreateBagRequest(this@BagRepository, token.orEmpty(), marketCode, bagId)()
        }
            .toOrder()
    }

    suspend fun fetchCurrentBag(order: OrderBag): ApiResult<OrderBag> {
        val token = dataSource.getAuthorizationHeader()

        return safeApiCall(Dispatchers.IO) {
            RecalculateBagRequest(this@BagRepository, token.orEmpty(), order)()
        }
            .toOrder()
    }

    suspend fun updateBagItems(order: OrderBag, lineItems: List<BagItem>): ApiResult<OrderBag> {
        val token = dataSource.getAuthorizationHeader()

        return safeApiCall(Dispatchers.IO) {
            // Each BagItem becomes an AddItemsItemV3 with its sku and quantity; sub-items are
            // mapped one level deep, and a null sub-item list stays null.
            bagApi.addItems(token.orEmpty(), order.bagId, AddItemsV3(lineItems.map { item ->
                AddItemsItemV3(item.sku, item.quantity, item.subLineItems?.map { AddItemsItemV3(it.sku, it.quantity) })
            }))
        }
            .toOrder()
    }

    suspend fun renameBag(bagId: String, name: String): ApiResult<OrderBag> {
        val token = dataSource.getAuthorizationHeader()

        return safeApiCall(Dispatchers.IO) {
            // The new name is sent as the UpdateShopReq inside fulfillingShop, the only order
            // detail given here.
            bagApi.updateBag(token.orEmpty(), bagId, UpdateBagBodyV3(OrderDetailsV3Req(fulfillingShop = UpdateShopReq(name))))
        }
            .toOrder()
    }

    suspend fun setPickupTime(bagId: String, timeslot: TimeSlot): ApiResult<OrderBag> {
        val token = dataSource.getAuthorizationHeader()

        val timeStamp = timeslot.startTime
        // The slot start is read as 12-hour time in the parser's locale, so with an English locale
        // "1:05PM" becomes "13:05". Text that fails to parse yields "--:--", which is still sent.
        val local = try {
            LocalTime.parse(timeStamp, DateTimeFormatter.ofPattern("h:mma", locale.locale))
        } catch (e: DateTimeParseException) {
            null
        }
        val formattedStartTime = local?.format(DateTimeFormatter.ofPattern("HH:mm")) ?: "--:--"

        return safeApiCall(Dispatchers.IO) {
            bagApi.updateBag(token.orEmpty(), bagId, UpdateBagBodyV3(OrderDetailsV3Req(pickupTimeStart = formattedStartTime)))
        }
            .toOrder()
    }

    suspend fun updateBagItemQuantity(
        order: OrderBag,
        lineItems: List<String>,
        lineItemIndex: Int,
        quantity: Int,
    ): ApiResult<OrderBag> {
        val token = dataSource.getAuthorizationHeader()
        // False only when the index is 0 and the order has at most one line item; index 0 on a
        // one-item order gives false, while index 2 gives true at any size.
        val hasMultipleItems = lineItemIndex != 0 || order.lineItems.size > 1

        return safeApiCall(Dispatchers.IO) {
            this@BagRepository.updateItemsCoroutine(token.orEmpty(), order, lineItems, quantity, lineItemIndex, hasMultipleItems)
        }
            .toOrder()
    }

}
