/*
 * Turns the repository's configuration lookup for one subscription into either a cancel success or
 * a cancel error.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse

class CancelSubscriptionUseCase2(
    private val repository: SubscriptionRepository
) {

    suspend fun cancelSubscription(
        subscriptionId: String
    ): CancelResult {

        // A success value that is not a CancelResponse throws ClassCastException, while an error
        // passes its code and message through unchanged.
        return when (val result = repository.getSubscriptionConfiguration(subscriptionId)) {
            is ApiSuccess -> CancelSuccess((result.value as CancelResponse))
            is ApiError -> CancelError(result.code, result.message)
        }
    }
}
