package app.bag2

import app.bag3.toDomainBag
import app.order.BagItem
import app.serial.bag.BagCollection
import com.valranor.android.shared.api.domain.bag.data.model.UpdateAction
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.bag.data.model.UpdatePayload
import com.valranor.android.shared.api.domain.bag.data.model.UpdateType
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.network.safeApiCall
import app.order.OrderBag
import app.result.unwrap
import app.shop.model.TimeSlot
import auth.AuthRepository
import com.valranor.android.shared.api.domain.bag.data.model.BagResponse
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import kotlinx.coroutines.Dispatchers
import logging.Logger
import pricing.repository.CardPriceRepository

class BagRepository2(
    val api: BagApi,
    val sessionStore: AuthRepository,
    val marketConfigRepository: CardPriceRepository,
    val logger: Logger
) {
    /**
     * The header is read outside safeApiCall and captured by the request block, so each call reads
     * it once.
     */
    suspend fun createBag(userId: String, customerId: String): ApiResult<OrderBag> {
        val authToken = sessionStore.getAuthorizationHeader()

        val result = safeApiCall(Dispatchers.IO) {
            createBagRequest(authToken, userId, customerId)
        }

        return when (result) {
            is ApiError -> result
            is ApiSuccess -> result.unwrap<BagResponse>()?.let { toDomainBag(it) }?.let {
                ApiSuccess(it)
            } ?: "Bad positive data from server. ${result.data}".let { message ->
                logger.d(message)
                ApiError(500, message)
            }
        }
    }

    suspend fun refreshBagForMarket(bagId: String): ApiResult<OrderBag> {
        val authHeader = sessionStore.getAuthorizationHeader()
        // Market.valueOf throws for a session market name that isn't a Market constant, and the
        // loaded value is cast to MarketConfiguration?, so a null configuration or market leaves
        // the code null. This lookup runs before safeApiCall, outside its block.
        val market = (marketConfigRepository.loadPrices(Market.valueOf(sessionStore.getMarket().name)) as MarketConfiguration?)?.market?.code

        val result = safeApiCall(Dispatchers.IO) {
            refreshBagMarket(authHeader, market, bagId)
        }

        return when (result) {
            is ApiError -> result
            is ApiSuccess -> result.unwrap<BagResponse>()?.let { toDomainBag(it) }?.let {
                ApiSuccess(it)
            } ?: "Bad positive data from server. ${result.data}".let { message ->
                logger.d(message)
                ApiError(500, message)
            }
        }
    }

    /**
     * Both item lists go to the request unchanged, and the bag returned is the one built from the
     * server response, not the bag passed in.
     */
    suspend fun updateItems(
        bag: OrderBag,
        items: List<BagItem>,
        extraItems: List<BagItem>
    ): ApiResult<OrderBag> {
        val authHeader = sessionStore.getAuthorizationHeader()

        val result = safeApiCall(Dispatchers.IO) {
            updateItemsRequest(authHeader, bag, items, extraItems)
        }

        return when (result) {
            is ApiError -> result
            is ApiSuccess -> result.unwrap<BagResponse>()?.let { toDomainBag(it) }?.let {
                ApiSuccess(it)
            } ?: "Bad positive data from server. ${result.data}".let { message ->
                logger.d(message)
                ApiError(500, message)
            }
        }
    }

    /**
     * items, subGroupIndex and lineIndex are forwarded unchanged; only the mode flag is derived
     * here, from the bag's newLineItems.
     */
    suspend fun updateItemQuantity(
        bag: OrderBag,
        items: List<String>,
        subGroupIndex: Int,
        lineIndex: Int
    ): ApiResult<OrderBag> {
        val authHeader = sessionStore.getAuthorizationHeader()

        // Only the first sub-group of a bag with at most one new line item is updated outside single-order mode.
        val singleOrderUpdateMode = subGroupIndex != 0 || bag.newLineItems.size > 1

        val result = safeApiCall(Dispatchers.IO) {
            updateItemQuantityRequest(
                authHeader,
                bag,
                items,
                subGroupIndex,
                lineIndex,
                singleOrderUpdateMode
            )
        }

        return when (result) {
            is ApiError -> result
            is ApiSuccess -> result.unwrap<BagResponse>()?.let { toDomainBag(it) }?.let {
                ApiSuccess(it)
            } ?: "Bad positive data from server. ${result.data}".let { message ->
                logger.d(message)
                ApiError(500, message)
            }
        }
    }

    suspend fun recalculateBag(bag: OrderBag): ApiResult<OrderBag> {
        val authHeader = sessionStore.getAuthorizationHeader()

        val result = safeApiCall(Dispatchers.IO) {
            recalculateBagWithToken(authHeader, bag)
        }

        return when (result) {
            is ApiError -> result
            is ApiSuccess -> result.unwrap<BagResponse>()?.let { toDomainBag(it) }?.let {
                ApiSuccess(it)
            } ?: "Bad positive data from server. ${result.data}".let { message ->
                logger.d(message)
                ApiError(500, message)
            }
        }
    }

    suspend fun updateOrderDetails(bag: OrderBag, isContactLess: Boolean): ApiResult<OrderBag> {
        val authHeader = sessionStore.getAuthorizationHeader()

        val result = safeApiCall(Dispatchers.IO) {
            addCutlery(authHeader, bag, isContactLess)
        }

        return when (result) {
            is ApiError -> result
            is ApiSuccess -> result.unwrap<BagResponse>()?.let { toDomainBag(it) }?.let {
                ApiSuccess(it)
            } ?: "Bad positive data from server. ${result.data}".let { message ->
                logger.d(message)
                ApiError(500, message)
            }
        }
    }

    /**
     * A null timeslot takes the inline SET_TIMESLOT branch of updateFulfilmentRequest, and a
     * non-null one goes through SetTimeslotCall.
     */
    suspend fun updateFulfilment(bagId: String, timeslot: TimeSlot?): ApiResult<OrderBag> {
        val authHeader = sessionStore.getAuthorizationHeader()

        val result = safeApiCall(Dispatchers.IO) {
            updateFulfilmentRequest(authHeader, bagId, timeslot)
        }

        return when (result) {
            is ApiError -> result
            is ApiSuccess -> result.unwrap<BagResponse>()?.let { toDomainBag(it) }?.let {
                ApiSuccess(it)
            } ?: "Bad positive data from server. ${result.data}".let { message ->
                logger.d(message)
                ApiError(500, message)
            }
        }
    }

    // The calls behind the public functions; a null session header is sent empty.
    // createBag moves the bag userId to the shop customerId (SET_SHOP); refreshBagForMarket
    // creates a bag in the session's market at the shop it is given.
    private suspend fun createBagRequest(authToken: String?, userId: String, customerId: String) =
        api.updateBag(authToken.orEmpty(), userId, UpdateBagBody(UpdateAction(UpdateType.SET_SHOP, UpdatePayload.SetShop(customerId))), null)

    /**
     * market may still be null here and is handed to CreateBagLambda as is; only the header is
     * made non-null.
     */
    private suspend fun refreshBagMarket(authHeader: String?, market: String?, bagId: String) =
        CreateBagLambda(api, authHeader.orEmpty(), market, bagId)()

    /**
     * AddItemsCall receives the repository itself rather than the api, as do
     * UpdateItemQuantityCall, RecalculateBagCall and SetTimeslotCall below.
     */
    private suspend fun updateItemsRequest(authHeader: String?, bag: OrderBag, items: List<BagItem>, extraItems: List<BagItem>) =
        AddItemsCall(this, authHeader.orEmpty(), bag, items, extraItems)()

    private suspend fun updateItemQuantityRequest(
        authHeader: String?,
        bag: OrderBag,
        items: List<String>,
        subGroupIndex: Int,
        lineIndex: Int,
        singleOrderUpdateMode: Boolean
    ) = UpdateItemQuantityCall(this, authHeader.orEmpty(), bag, items, subGroupIndex, lineIndex, singleOrderUpdateMode)()

    private suspend fun recalculateBagWithToken(authHeader: String?, bag: OrderBag) =
        RecalculateBagCall(this, authHeader.orEmpty(), bag)()

    /**
     * Only the bag's bagId and the isContactLess flag reach AddCutleryLambda; the rest of the bag
     * isn't sent.
     */
    private suspend fun addCutlery(authHeader: String?, bag: OrderBag, isContactLess: Boolean) =
        AddCutleryLambda(api, authHeader.orEmpty(), bag.bagId, isContactLess)()

    private suspend fun updateFulfilmentRequest(authHeader: String?, bagId: String, timeslot: TimeSlot?) =
        if (timeslot == null) {
            api.updateBag(authHeader.orEmpty(), bagId, UpdateBagBody(UpdateAction(UpdateType.SET_TIMESLOT, UpdatePayload.SetTimeslot("", ""))), null)
        } else {
            SetTimeslotCall(this, authHeader.orEmpty(), bagId, timeslot)()
        }
}
