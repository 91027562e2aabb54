package app.subscription

import app.error.ApiResult
import app.network.safeApiCall
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.data.model.EstimateUpdateResponseDTO
import kotlinx.coroutines.Dispatchers

/** Takes the coupon off a cancelled subscription's reactivation estimate (the estimate without it). */
class CouponRemover(private val repository: SubscriptionRepository) {
    /**
     * The call runs on Dispatchers.IO, and its outcome comes back as an ApiResult.
     */
    suspend operator fun invoke(authToken: String, subscriptionId: String): ApiResult<EstimateUpdateResponseDTO> =
        safeApiCall(Dispatchers.IO) { repository.api.removeCouponCancelledSubscriber(authToken, subscriptionId, "") }
}
