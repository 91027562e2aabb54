/*
 * Sets a bag's pickup timeslot and keeps the session's copy of the bag in step. The USE_BAG_V3
 * flag is read on each call with false as its default. When it is on, the newer repository held as
 * cache does the update; otherwise the older remote one does. Only a successful result is synced
 * into the session, and the same result is returned either way.
 */
package app.bag4

import app.bag2.BagRepository
import app.bag2.BagRepository2
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.OrderBag
import app.shop.model.TimeSlot
import app.ui.nav.SessionSyncer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

class BagFetcher(
    private val remoteBag: BagRepository2,
    private val localBag: SessionSyncer,
    private val cache: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {

    /**
     * newContactNumber is handed to both repositories as the bag id.
     */
    suspend fun fetchBag(
        newContactNumber: String,
        newTimeSlot: TimeSlot,
    ): ApiResult<OrderBag> {
        val result = if (!featureFlags.isFlagEnabled(FeatureFlag.USE_BAG_V3, false)) {
            remoteBag.updateFulfilment(
                bagId = newContactNumber,
                timeslot = newTimeSlot,
            )
        } else {
            cache.setPickupTime(
                bagId = newContactNumber,
                timeslot = newTimeSlot,
            )
        }
        // An error returns unchanged and leaves the session's bag as it was.
        if (result is ApiSuccess) {
            val bag = result.data
            localBag.sync(bag)
        }
        return result
    }

    /** The session's bag, as the bag screen reloads it (null when there is none). */
    suspend fun fetchBag(): OrderBag? = localBag.store.loadBillingState()
}
