/*
 * Pushes bag changes to a repository and keeps the session's bag in step. One overload updates
 * order details through the repository that USE_BAG_V3 selects. The other always moves the bag to
 * a shop through the older repository. Both sync only a success into the session and return the
 * result unchanged.
 */
package app.bag4

import app.bag2.BagRepository
import app.bag2.BagRepository2
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.OrderBag
import app.ui.nav.SessionSyncer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

class BagSyncer(
    private val remoteBag: BagRepository2,
    private val localBag: SessionSyncer,
    private val cache: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {

    suspend fun syncBag(bag: OrderBag, syncDeliveryInstructions: Boolean): ApiResult<OrderBag> {
        // The same Boolean goes out as isContactLess on this older path but as withCutlery on the
        // newer path.
        val result = if (!featureFlags.isFlagEnabled(FeatureFlag.USE_BAG_V3, false)) {
            remoteBag.updateOrderDetails(
                bag = bag,
                isContactLess = syncDeliveryInstructions,
            )
        } else {
            cache.updateOrderDetails(
                order = bag,
                withCutlery = syncDeliveryInstructions,
            )
        }
        if (result is ApiSuccess) {
            val updatedBag = result.data
            localBag.sync(updatedBag)
        }
        return result
    }

    /** Moves the bag to another shop; the session keeps the moved bag. */
    suspend fun syncBag(bagId: String, shopId: String): ApiResult<OrderBag> {
        // No flag check here, so this call always goes to the older repository, whatever
        // USE_BAG_V3 says.
        val result = remoteBag.createBag(bagId, shopId)
        if (result is ApiSuccess) {
            localBag.sync(result.data)
        }
        return result
    }
}
