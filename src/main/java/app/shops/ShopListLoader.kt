package app.shops

import app.error.ApiError
import app.error.ApiSuccess
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import app.sync.SyncCoordinator
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

class ShopListLoader constructor(
    private val v2Fetcher: ShopRepository2,
    private val v3Fetcher: ShopRepository,
    private val featureFlags: FeatureFlagStore,
    private val shopCache: SyncCoordinator,
) {
    /**
     * Returns cached shops first; forceRefresh only reaches the repositories when the cache is
     * empty.
     */
    suspend fun loadShops(forceRefresh: Boolean): ShopsResult {
        // Cached shops are returned without a network fetch
        shopCache.fetchIfEmpty().takeIf { it.isNotEmpty() }?.let {
            return Success(it)
        }
        // The v2 repository is used unless USE_SHOP_V3 is enabled.
        return when (
            val response =
                if (
                    featureFlags.isFlagEnabled(FeatureFlag.USE_SHOP_V3, forced = false) == false
                ) {
                    v2Fetcher.getShops(forceRefresh)
                } else {
                    v3Fetcher.fetchShopsForMarket(forceRefresh)
                }
        ) {
            is ApiError -> Error(response.code, response.message)
            is ApiSuccess -> {
                // Only a successful response is persisted, so a failed fetch leaves the cache
                // untouched.
                shopCache.persistShops(response.data)
                Success(response.data)
            }
        }
    }
}
