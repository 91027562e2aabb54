/*
 * Fetches a single shop by id from either the v2 or the v3 repository. On success it returns the
 * shop. On failure it first tracks a generic error event, then passes the error code and message
 * back. The two methods differ only in the repository they call and the scenario label they
 * report.
 */
package app.shops

import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import app.analytics.AnalyticsEvents
import app.util.DependencyLazy
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import com.valranor.android.features.shop.domain.model.Shop
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import featureflags.FeatureFlagStore

class ShopOrderFetcher constructor(
    private val shopSource: ShopRepository2,
    private val remoteSource: ShopRepository,
    val featureFlags: FeatureFlagStore,
    private val analytics: DependencyLazy<CompositeAnalyticsListener>,
) {
    suspend fun fetchShop(shopId: String): ApiResult<Shop> {
        val response = shopSource.getShop(shopId)
        return when (response) {
            is ApiSuccess -> ApiSuccess(response.data)
            is ApiError -> {
                // The listener is taken from the lazy holder through value only when a fetch
                // fails, and the numeric error code is sent as a string.
                analytics.value.track(
                    GenericErrorEvent(
                        AnalyticsEvents.of(
                            errorCode = response.code.toString(),
                            errorScenario = "get shop",
                            errorMessage = response.message,
                            errorSource = "order confirmation",
                        ),
                    ),
                )
                ApiError(response.code, response.message)
            }
        }
    }

    suspend fun fetchShopV3(shopId: String): ApiResult<Shop> {
        val response = remoteSource.fetchShop(shopId)
        return when (response) {
            is ApiSuccess -> ApiSuccess(response.data)
            is ApiError -> {
                // Tracked the same way as the v2 path, told apart only by the get shop V3 scenario
                // label.
                analytics.value.track(
                    GenericErrorEvent(
                        AnalyticsEvents.of(
                            errorCode = response.code.toString(),
                            errorScenario = "get shop V3",
                            errorMessage = response.message,
                            errorSource = "order confirmation",
                        ),
                    ),
                )
                ApiError(response.code, response.message)
            }
        }
    }
}
