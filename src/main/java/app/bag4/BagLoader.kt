/*
 * Loads the bag for the given message string and turns the ApiResult into a BagResult. The
 * USE_BAG_V3 flag picks the repository. A success is synced into the session before it is wrapped.
 */
package app.bag4

import app.bag2.BagRepository
import app.bag2.BagRepository2
import app.error.ApiError
import app.error.ApiSuccess
import app.order.OrderBag
import app.ui.nav.SessionSyncer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

class BagLoader(
    private val remoteBag: BagRepository2,
    private val localBag: SessionSyncer,
    private val cache: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {

    /**
     * snackbarMessage is passed unchanged to whichever repository fetches the bag.
     */
    suspend fun loadBag(
        snackbarMessage: String,
    ): BagResult {
        val result = when {
            featureFlags.isFlagEnabled(FeatureFlag.USE_BAG_V3, false) -> {
                cache.fetchBagWithMarket(
                    snackbarMessage,
                )
            }
            else -> {
                remoteBag.refreshBagForMarket(
                    snackbarMessage,
                )
            }
        }
        // As an expression this when must be exhaustive, so ApiError and ApiSuccess are the only
        // cases. An error keeps its code and message, and only a success reaches the session.
        return when (result) {
            is ApiError -> Error(result.code, result.message)
            is ApiSuccess -> {
                val bag = result.data
                localBag.sync(bag)
                Success(bag)
            }
        }
    }
}
