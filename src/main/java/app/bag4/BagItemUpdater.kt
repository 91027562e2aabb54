/*
 * Changes item quantities in a bag through the repository that the USE_BAG_V3 flag selects. A
 * success is synced into the session syncer before it is returned, and an error is returned
 * untouched.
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

class BagItemUpdater (
    private val remoteBag: BagRepository2,
    private val localBag: SessionSyncer,
    private val cache: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {

    suspend fun updateItems(
        bag: OrderBag,
        items: List<String>,
        version: Int,
        number: Int,
    ): ApiResult<OrderBag> {
        val result = if (!featureFlags.isFlagEnabled(FeatureFlag.USE_BAG_V3, false)) {
            // On this path version is the sub-group index and number is the line index.
            remoteBag.updateItemQuantity(
                bag = bag,
                items = items,
                subGroupIndex = version,
                lineIndex = number,
            )
        } else {
            // Here the same arguments mean something else: number is the line item index and
            // version is sent as the quantity. A caller must pick its values for the path that the
            // flag selects.
            cache.updateBagItemQuantity(
                order = bag,
                lineItems = items,
                lineItemIndex = number,
                quantity = version,
            )
        }
        if (result is ApiSuccess) {
            val bag = result.data
            localBag.sync(bag)
        }
        return result
    }
}
