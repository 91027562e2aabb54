package app.bag4

import app.bag2.BagRepository
import app.bag2.BagRepository2
import app.error.ApiError
import app.error.ApiSuccess
import app.order.OrderBag
import app.ui.nav.SessionSyncer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

/**
 * BagSubmitter is responsible for submitting a bag.
 */
class BagSubmitter(
    private val legacyDataSource: BagRepository2,
    private val mapper: SessionSyncer,
    private val v3DataSource: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {
    /**
     * Submits the bag with the given ID and name.
     *
     * @param bagId The identifier of the Bag.
     * @param name The name sent with the bag.
     * @return A [BagStatusFetcher]: [Success], [GenericError], or [BadGatewayError] for a 502 response.
     */



    suspend fun submitBag(
        bagId: String,
        name: String
    ): BagStatusFetcher {
        // Defaults to false, so the legacy source is used when the flag is unknown.
        val useV3UpSellsvata = featureFlags.isFlagEnabled(
            FeatureFlag.USE_BAG_V3,
            false,
        )


        // Both sources move the existing bag to the shop; both take the same id and name.
        val item = if (!useV3UpSellsvata ) {
             legacyDataSource.createBag(bagId, name)
        } else {
           v3DataSource.renameBag(bagId, name)
        }



        if (item is ApiError) {
            // A 502 maps to BadGatewayError, so its code and message are dropped.
            if (item.code == 502) {
                return BadGatewayError
            }

            return GenericError(
                code = item.code,
                message = item.message
            )
        }
        // Any result that is not an ApiError must be ApiSuccess, or this cast fails.
        val result = (item as ApiSuccess)

        // Synced before Success is returned, so callers see the mapper already updated.
        mapper.sync(result.data)

        return Success(
            orderBag = result.data
        )
    }

}
