/*
 * Emits one subscription, or null, into a flow after enriching the first market subscription in
 * steps. It first adds estimate updates for the plan, then adds schedule change info when changes
 * are scheduled. Each enriched version is saved to the owner's repository before it is emitted.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Plan
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Subscription?>.scheduleChanges(owner: LocationStore) {
    val maybeSubscriptions = owner.remote.getMarketSubscriptionConfig()

    when (maybeSubscriptions) {
        is ApiError -> emit(null)
        is ApiSuccess -> {
            val subscriptions =
                maybeSubscriptions.data

            // Only the first subscription is used, and an empty list emits null.
            val subscription = subscriptions.firstOrNull()
            if (subscription == null) {
                emit(null)
                return
            }

            val planVersion: Plan? = owner.planSource.fetchSolleLixPlan()

            // Without a plan, the subscription is emitted unchanged and is not saved.
            if (planVersion == null) {
                emit(subscription)
                return
            }

            val withEstimates =
                owner.estimateFetcher.fetchEstimateUpdates(
                    subscription.id,
                    planVersion.planID,
                )?.let { subscription.copy(estimateUpdates = it) }

            if (withEstimates != null) {
                owner.repository.saveSubscription(withEstimates)
            }

            // If no estimate updates came back, the later steps use the plain subscription.
            val current = withEstimates ?: subscription

            if (!current.hasScheduledChanges) {
                // Stored again even if the estimate update above already stored it.
                owner.repository.saveSubscription(current)
                emit(current)
                return
            }

            val withScheduleInfo =
                owner.scheduleChangeFetcher.fetchScheduleChangeInfo(current.id, planVersion)?.let {
                    current.copy(subscriptionScheduleChangeInfo = it)
                }
            // A failed schedule info fetch emits null even though the subscription was found and
            // may already have been saved.
            if (withScheduleInfo == null) {
                emit(null)
                return
            }

            owner.repository.saveSubscription(withScheduleInfo)

            emit(withScheduleInfo)
        }
    }
}
