package app.subscription

import app.error.ApiResult
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.data.model.ReactivateResponse

/**
 * Reactivates a cancelled subscription once its payment went through (the reactivation view
 * model's reactivationUseCase; app/modules/DefinitionFactory kind 4 builds it on the repository).
 */
class ReactivationFetcher(val repository: SubscriptionRepository) {

    /**
     * Reactivates by id alone. The operator form below delegates here, so both forms send the same
     * request.
     */
    suspend fun reactivate(subscriptionId: String): ApiResult<ReactivateResponse> =
        repository.reactivateSubscription(subscriptionId)

    /** The reactivation with the coupon the customer applied (the back end holds the coupon). */
    suspend operator fun invoke(subscriptionId: String, couponId: String): ApiResult<ReactivateResponse> =
        reactivate(subscriptionId)
}
