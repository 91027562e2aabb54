/*
 * Builds a SubscriptionScheduleChangeInfo from a repository response for a subscription, combining
 * response fields with the title and price of the caller's Plan.
 */
package app.subscription

import app.common.toLocalDate
import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionScheduleChangeInfo
import com.valranor.android.shared.common.domain.model.market.Plan

class ScheduleRepository(
    private val repository: SubscriptionRepository,
) {
    suspend fun fetchScheduleChangeInfo(
        subscriptionId: String,
        plan: Plan,
    ): SubscriptionScheduleChangeInfo? {
        // Returns null either on ApiError or when the response planId differs from plan.planID, so
        // a mismatch and a failure look the same to callers.
        return when (val result = repository.deleteSubscription(subscriptionId)) {
            is ApiError -> null
            is ApiSuccess ->
                result.data.run {
                    if (this.planId == plan.planID) {
                        // planId is filled from the response planId, which equals plan.planID
                        // here; name and price come from the given plan.
                        SubscriptionScheduleChangeInfo(
                            planId = this.planId,
                            planName = plan.title,
                            nextBillingAt = this.nextBillingAt.toLocalDate(),
                            price = plan.price,
                        )
                    } else {
                        // A response for a different plan is discarded rather than mixed with this
                        // plan's name and price.
                        null
                    }
                }
        }
    }
}
