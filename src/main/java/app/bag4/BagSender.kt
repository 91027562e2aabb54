/*
 * Sends one bag item to the legacy or v3 bag source, chosen by the USE_BAG_V3 flag on each call,
 * and syncs the returned bag through the mapper only when the call succeeds. The item carries its
 * up-sells as sub line items only when there are up-sells or it has barista options.
 */
package app.bag4

import app.bag2.BagRepository
import app.bag2.BagRepository2
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.BagItem
import app.order.OrderBag
import app.ui.nav.SessionSyncer
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore

/**
 * BagSender sends a bag item, together with its up-sells, to the data source
 * chosen by a feature flag and passes a successful result to the mapper.
 */
class BagSender(
    private val legacyDataSource: BagRepository2,
    private val mapper: SessionSyncer,
    private val v3DataSource: BagRepository,
    private val featureFlags: FeatureFlagStore,
) {


    suspend fun sendBag(
        order: OrderBag,
        baristaOptions: BagItem,
        upsells: List<BagItem>
    ): ApiResult<OrderBag> {


        val useV3UpSellsvata = featureFlags.isFlagEnabled(
            FeatureFlag.USE_BAG_V3,
            false,
        )


        // For example, empty upsells with non-null barista options still takes this branch, and on
        // v3 that item then gets null sub line items.
        val result: ApiResult<OrderBag> =
            if (upsells.isNotEmpty() || baristaOptions.baristaOptions != null) {
                if (!useV3UpSellsvata) {
                    val items: List<BagItem> = listOf(
                        baristaOptions.withSubLineItems(upsells)
                    )

                    // The legacy call puts the combined item in the third list and leaves the
                    // second empty, while the plain case below swaps the two lists.
                    legacyDataSource.updateItems(order, emptyList(), items)
                } else {
                    // The v3 source expects no sub line items instead of an empty list.
                    val items: List<BagItem> = listOf(
                        baristaOptions.withSubLineItems(
                            upsells
                                .takeIf { it.isNotEmpty() }
                        )
                    )

                    v3DataSource.updateBagItems(order, items)
                }
            } else {
                if (!useV3UpSellsvata) {

                    val items: List<BagItem> = listOf(baristaOptions)
                    legacyDataSource.updateItems(order, items, emptyList())
                } else {
                    val items: List<BagItem> = listOf(baristaOptions)
                    v3DataSource.updateBagItems(order, items)
                }
            }

        // Failures are returned unchanged and never reach the mapper.
        if (result is ApiSuccess) {
            mapper.sync(result.data)

        }

        return result
    }


}
