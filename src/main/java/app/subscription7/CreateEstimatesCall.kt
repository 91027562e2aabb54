/*
 * Requests estimates for a subscription, turning the optional tax region and country code into
 * plain string arguments.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import payments.CountryCode

/**
 * # ESTIMATES
 */
class CreateEstimatesCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val subscriptionId: String,
    private val taxRegion: TaxRegion?,
    private val taxIdentifier: CountryCode?,
) {
    /**
     * A missing value is sent as an empty string. A null taxRegion empties both id and zip, and a
     * null taxIdentifier empties the code.
     */
    suspend operator fun invoke() = repository.api.createEstimates(
        accountId,
        subscriptionId,
        taxRegion?.id.orEmpty(),
        taxRegion?.zip.orEmpty(),
        taxIdentifier?.code.orEmpty()
    )
}
