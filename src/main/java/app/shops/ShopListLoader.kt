/*
 * Loads the shop list, returning a non-empty cached list when one exists. Otherwise it fetches
 * from the v2 or v3 repository chosen by a feature flag and saves successful results back to the
 * cache. API failures become the Error result and successes become Success. forceRefresh is only
 * passed on to the repositories, so it never skips a non-empty cache.
 */
package app.shops

import app.error.ApiError
import app.error.ApiSuccess
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import app.rewards3.RewardsDataSource
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

class ShopListLoader constructor(
    private val v2Fetcher: ShopRepository2,
    private val v3Fetcher: ShopRepository,
    private val featureFlags: FeatureFlagStore,
    private val shopCache: RewardsDataSource,
) {
    suspend fun loadShops(forceRefresh: Boolean): ShopsResult {
        // Cached shops are returned without a network fetch
        @Suppress("UNCHECKED_CAST")
        (shopCache.fetchPendingRewards() as List<Shop>?)?.takeIf { it.isNotEmpty() }?.let {
            return Success(it)
        }
        return when (
            val response =
                if (
                    featureFlags.isFlagEnabled(FeatureFlag.USE_SHOP_V3, false) == false
                ) {
                    // The v2 list may hold nulls, which are dropped before caching; the error is
                    // cast to ApiError so both branches give one result type for the when below.
                    v2Fetcher.getShops(forceRefresh).let { if (it is ApiSuccess) ApiSuccess(it.data.filterNotNull()) else it as ApiError }
                } else {
                    v3Fetcher.fetchShopsForMarket(forceRefresh)
                }
        ) {
            is ApiError -> Error(response.code, response.message)
            is ApiSuccess -> {
                shopCache.saveRewards(response.data)
                Success(response.data)
            }
        }
    }
}
