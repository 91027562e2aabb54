package account.session

import flows.FlowCombinator
import storage.ApiClientProvider

/**
 * Reads one value and stops, so each call sees the store's current data rather than a live stream.
 */
class FetchDataLambda(private val owner: SessionStore) {
    // Returns the first value of the store's data, mapped for this session
    suspend operator fun invoke() = FlowCombinator.first(
        ApplyDiscountContinuation(
            ApiClientProvider.dataStore(owner.context).data,
            owner,
            5
        )
    )
}
