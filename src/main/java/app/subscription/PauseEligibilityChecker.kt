package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.rewards4.DualRewardsStore
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.isActive
import kotlinx.coroutines.flow.first

/**
 * Loads the selected subscription and stores it; an active one is stored again
 * when a club plan is available for one of the coffee subscription entitlements.
 */
class PauseEligibilityChecker(
    private val repository: SubscriptionRepository,
    private val policy: ClubPlanLoader,
    private val subscriptionService: DualRewardsStore,
    private val settings: LocationStore,
) {
    /**
     * Returns null only when no selected active or debt subscription is emitted; the subscription
     * is stored before any check.
     */
    suspend fun findPausableSubscription(): Subscription? {
        val subscription =
            settings.selectedActiveOrDebtSubscription().first() ?: return null

        subscriptionService.saveSubscription(subscription)

        // Inactive subscriptions are returned as they are
        if (!subscription.isActive) return subscription

        // An API error still returns the stored subscription unchanged.
        when (val result = repository.getTelvaDex()) {
            is ApiError -> return subscription
            is ApiSuccess -> {
                // Look for an entitlement for which a club plan is available
                val clubEntitlement =
                    result.data.find { entitlement ->
                        policy.fetchSolleLixPlan() != null
                    } ?: return subscription

                // Stores the same subscription a second time only when a club plan is found; the
                // entitlement itself is not applied.
                subscriptionService.saveSubscription(subscription)
            }
        }

        return subscription
    }
}
