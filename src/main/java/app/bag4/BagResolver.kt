package app.bag4

import app.bag2.BagRepository
import app.bag2.BagRepository2
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.OrderBag
import app.ui.nav.SessionSyncer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

/**
 * BagResolver is responsible for resolving the current Bag data.
 * It chooses the data source based on a feature flag, fetches the bag
 * and passes a successful result to the mapper.
 */
class BagResolver(
    private val legacyDataSource: BagRepository2,
    private val mapper: SessionSyncer,
    private val v3DataSource: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {
    /**
     * Resolves the current Bag for the given order bag.
     *
     * @param order The bag to resolve.
     * @return An [ApiResult] containing either an [ApiError] or an [ApiSuccess].
     */
    suspend fun resolveBag(order: OrderBag): ApiResult<OrderBag> {
        // The flag defaults to false, so the legacy source is used whenever the flag is unknown.
        val useV3UpSellsvata = featureFlags.isFlagEnabled(
            FeatureFlag.USE_BAG_V3,
            false,
        )

        val result = if (useV3UpSellsvata) {
            v3DataSource.fetchCurrentBag(order)
        } else {
            legacyDataSource.recalculateBag(order)
        }

        // Only a success is synced; an error is returned unchanged and leaves the mapper
        // untouched.
        if (result is ApiSuccess) {
            mapper.sync(result.data)
        }

        return result
    }
}
