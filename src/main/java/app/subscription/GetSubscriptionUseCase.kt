/*
 * Fetches one subscription from the repository and returns a DisabledResult.Success carrying it,
 * or a ResumeError with the code and message.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

class GetSubscriptionUseCase(
    private val repository: SubscriptionRepository
) {

    /**
     * The return type is Any, so callers must check the concrete result type themselves.
     */
    suspend fun getSubscription(
        subscriptionId: String
    ): Any {

        return when (val result = repository.getSubscription(subscriptionId)) {
            is ApiSuccess -> DisabledResult.Success((result.value as Subscription))
            is ApiError -> ResumeError(result.code, result.message)
        }
    }
}
