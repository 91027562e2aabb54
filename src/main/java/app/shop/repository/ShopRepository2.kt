/*
 * Loads shops and collection time slots from the shop API and turns the network results into
 * domain models wrapped in ApiResult. The authorization header comes from the AuthRepository. A
 * market code is found by mapping the current market to a Market constant and reading its code
 * from the configuration that CardPriceRepository loads. Each call runs on the IO dispatcher
 * through safeApiCall.
 */
package app.shop.repository

import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import auth.AuthRepository
import pricing.repository.CardPriceRepository
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApi
import kotlinx.coroutines.Dispatchers
import mapper.toShop
import mapper.toTimeSlot
import app.error.map
import app.network.safeApiCall
import app.shop.model.TimeSlot
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

class ShopRepository2(
	private val shopApi: ShopApi,
	private val marketRepository: AuthRepository,
	private val configurationRepository: CardPriceRepository
) {


	suspend fun getShop(shopId: String): ApiResult<Shop> {
		val token = marketRepository.getAuthorizationHeader()
		// A missing token is sent as an empty string, and an API error is rebuilt with the same
		// code and message.
		return when (val apiResult = safeApiCall(Dispatchers.IO) { shopApi.getShop(token.orEmpty(), shopId) }) {
			is ApiError -> ApiError(apiResult.code, apiResult.message)
			is ApiSuccess -> {
				val shopDto = apiResult.data
				// A successful call with no body becomes ApiError with code 1.
				if (shopDto == null) ApiError(1, "null value")
				else ApiSuccess(shopDto.toShop())
			}
		}
	}

	suspend fun getShops(includeClosed: Boolean): ApiResult<List<Shop?>> {
		val token = marketRepository.getAuthorizationHeader()
		// Market.valueOf throws IllegalArgumentException when the market name is not a Market
		// constant. A null configuration or market leaves marketCode null, and it is then sent as
		// an empty string.
		val marketCode = Market.valueOf(marketRepository.getMarket().name)
			.let { (configurationRepository.loadPrices(it) as MarketConfiguration?)?.market?.code }
		// Each shop DTO in the response's shops list is converted with toShop.
		return safeApiCall(Dispatchers.IO) { shopApi.getShops(token.orEmpty(), marketCode.orEmpty(), includeClosed) }
			.map { shops -> shops.shops.map { it.toShop() } }
	}

	suspend fun getTimeSlots(shopId: String): ApiResult<List<TimeSlot>> {
		val marketCode = Market.valueOf(marketRepository.getMarket().name)
			.let { (configurationRepository.loadPrices(it) as MarketConfiguration?)?.market?.code }
		// No authorization header is sent here, and each entry of collectionTimes becomes a
		// TimeSlot.
		return safeApiCall(Dispatchers.IO) { shopApi.getTimeSlots(shopId, marketCode.orEmpty()) }
			.map { timeSlots -> timeSlots.collectionTimes.map { it.toTimeSlot() } }
	}
}
