package app.subscription

import app.error.ApiResult
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse

class CancelSubscriptionUseCase(
    private val repository: SubscriptionRepository,
) {
    /**
     * Passes the three strings straight to the repository in the same order and returns its raw
     * API result unmapped.
     */
    suspend fun cancelSubscription(input: String, option: String, reason: String): ApiResult<CancelResponse> {
        return repository.createSubscription(input, option, reason)
    }
}
