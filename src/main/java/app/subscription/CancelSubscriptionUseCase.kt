/*
 * Offers two calls over the same SubscriptionRepository. The cancel request returns the
 * repository's ApiResult unchanged. The invoke operator runs CancelledSubscribersCall on the IO
 * dispatcher through safeApiCall.
 */
package app.subscription

import app.error.ApiResult
import app.network.safeApiCall
import app.subscription7.CancelledSubscribersCall
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponResponseDTO
import kotlinx.coroutines.Dispatchers
import com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse

class CancelSubscriptionUseCase(
    private val repository: SubscriptionRepository,
) {
    suspend fun cancelSubscription(input: String, option: String, reason: String): ApiResult<CancelResponse> {
        // Nothing is mapped or handled here: ApiError and ApiSuccess reach the caller exactly as
        // the repository produced them.
        return repository.cancelSubscription(input, option, reason)
    }

    /** A coupon on a cancelled subscription: its reactivation estimate with the coupon (the reactivation view model's applyCouponUseCase). */
    suspend operator fun invoke(authToken: String, couponCode: String, subscriptionId: String): ApiResult<AddCouponResponseDTO> =
        safeApiCall(Dispatchers.IO) { CancelledSubscribersCall(repository, authToken, subscriptionId, couponCode, "")() }
}
