/*
 * Loads shops and collection time slots from the shop API and turns the network models into domain
 * types. Each call runs its request through safeApiCall on the IO dispatcher and returns an
 * ApiResult. The shop calls send the authorization header from the auth repository. The
 * market-scoped calls first resolve the market code from the configuration that the price
 * repository loads.
 */
package app.shop.repository

import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.map
import app.network.safeApiCall
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import mapper.toShop
import mapper.toTimeSlot
import app.shop.model.TimeSlot
import auth.AuthRepository
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApiV3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pricing.repository.CardPriceRepository

class ShopRepository(
    internal val shopApi: ShopApiV3,
    private val marketProvider: AuthRepository,
    private val configurationRepository: CardPriceRepository,
) {
    /**
     * Fetches one shop, and an error result is rebuilt with the same code and message.
     */
    suspend fun fetchShop(shopId: String): ApiResult<Shop> {
        val authHeader = marketProvider.getAuthorizationHeader()
        val result = safeApiCall(Dispatchers.IO) {
            // A missing authorization header is sent as an empty string.
            shopApi.getShop(authHeader.orEmpty(), shopId)
        }
        // A successful response without a body is reported as an error
        return when (result) {
            is ApiSuccess -> result.data?.let { ApiSuccess(it.toShop()) } ?: ApiError(1, "null value")
            is ApiError -> ApiError(result.code, result.message)
        }
    }

    suspend fun fetchShopsForMarket(includeClosed: Boolean): ApiResult<List<Shop>> {
        val authHeader = marketProvider.getAuthorizationHeader()
        val market = Market.valueOf(marketProvider.getMarket().name)
        // The code is null when no configuration or market is available, and the request then
        // sends an empty market code.
        val code = (configurationRepository.loadPrices(market) as MarketConfiguration?)?.market?.code
        return safeApiCall(Dispatchers.IO) {
            shopApi.getShops(authHeader.orEmpty(), code.orEmpty(), includeClosed)
        }.map { response ->
            response.shops.map { it.toShop() }
        }
    }

    /**
     * Returns the shop's collection times as TimeSlot values, and unlike the other calls it sends
     * no authorization header.
     */
    suspend fun fetchShopsInMarket(shopId: String): ApiResult<List<TimeSlot>> {
        val market = Market.valueOf(marketProvider.getMarket().name)
        val code = (configurationRepository.loadPrices(market) as MarketConfiguration?)?.market?.code
        return safeApiCall(Dispatchers.IO) {
            shopApi.getTimeSlots(shopId = shopId, marketId = code.orEmpty())
        }.map { shops ->
            shops.collectionTimes.map { it.toTimeSlot() }
        }
    }
}
