/*
 * Builds the same arguments as CreateCsBagCall but sends them to createCSBagNew instead of
 * createCSBag.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionBagRequest
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegionCountry
import com.valranor.android.shared.common.domain.model.market.Market

/**
 * # CS Bag NEW
 */
class CreateCsBagNewCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val market: Market?,
    private val taxRegionCountry: TaxRegionCountry,
    private val subscriptionId: String,
) {
    /**
     * A null market falls back to an empty code. The bag request pairs the tax region country with
     * the subscription id, in that order.
     */
    suspend operator fun invoke() = repository.api.createCSBagNew(
        accountId,
        market?.code.orEmpty(),
        SubscriptionBagRequest(
            taxRegionCountry,
            subscriptionId
        )
    )
}
