/*
 * Checks whether the stored subscription's view type is Active.
 */
package app.subscription

import app.rewards4.DualRewardsStore
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

class SubscriptionActiveChecker(
    private val subscriptionService: DualRewardsStore,
) {
    suspend fun isSubscriptionActive(): Boolean {
        // A missing subscription or status makes the comparison false.
        return subscriptionService.getSubscription()?.status?.viewType == Subscription.ViewType.Active
    }
}
