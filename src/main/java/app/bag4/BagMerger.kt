/*
 * Writes updated items and vouchers to a bag and syncs a successful result into the session. The
 * USE_BAG_V3 flag decides whether the two lists go out separately or merged into one. The return
 * type is ApiResult<*>, so the success data is cast back to OrderBag.
 */
package app.bag4

import app.bag2.BagRepository
import app.bag2.BagRepository2
import app.collections.CollectionUtils2
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.OrderBag
import app.ui.nav.SessionSyncer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

class BagMerger(
    private val remoteBag: BagRepository2,
    private val localBag: SessionSyncer,
    private val cache: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {

    suspend fun mergeAndValidate(
        orderBag: OrderBag,
        items: ArrayList<BagItemUpdate>,
        vouchers: ArrayList<String>,
    ): ApiResult<*> {
        val result = if (!featureFlags.isFlagEnabled(FeatureFlag.USE_BAG_V3, false)) {
            // The older repository takes items and vouchers as separate lists.
            remoteBag.updateItems(
                orderBag = orderBag,
                items = items,
                vouchers = vouchers,
            )
        } else {
            // The newer repository takes a single list, so vouchers are merged into the items
            // first. CollectionUtils2.mergeLists decides the order and contents.
            val bag = CollectionUtils2.mergeLists(
                baseList = items,
                listToMerge = vouchers,
            )
            cache.updateBagItems(
                bag = orderBag,
                items = bag,
            )
        }
        if (result is ApiSuccess) {
            // The cast throws ClassCastException if a success carries anything other than an
            // OrderBag.
            val orderBag = result.data as OrderBag
            localBag.sync(orderBag)
        }
        return result
    }
}
