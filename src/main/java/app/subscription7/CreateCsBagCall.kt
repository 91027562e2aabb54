/*
 * Asks the API to create a CS bag for a subscription, sending the account, a market code and a
 * SubscriptionBagRequest.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionBagRequest
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegionCountry
import com.valranor.android.shared.common.domain.model.market.Market

/**
 * # CS Bag
 */
class CreateCsBagCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val market: Market?,
    private val taxRegionCountry: TaxRegionCountry,
    private val subscriptionId: String,
) {
    /**
     * A null market is sent as an empty code. The tax region country is non-null, so only the
     * market may be absent.
     */
    suspend operator fun invoke() = repository.api.createCSBag(
        accountId,
        market?.code.orEmpty(),
        SubscriptionBagRequest(
            taxRegionCountry,
            subscriptionId
        )
    )
}
