package app.subscription

import app.rewards4.DualRewardsStore
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The customer's subscription as the subscription screens need it: read from the back end with
 * the estimate of the next payment and any scheduled plan change, and stored for the other
 * screens (see [scheduleChanges]).
 */
class LocationStore(
    val remote: SubscriptionRepository,
    val planSource: ClubPlanLoader,
    val repository: DualRewardsStore,
    val scheduleChangeFetcher: ScheduleRepository,
    val estimateFetcher: EstimateUpdatesFetcher,
) {
    /** One value: the subscription, or null when there is none or it could not be read. */
    fun selectedActiveOrDebtSubscription(): Flow<Subscription?> = flow { scheduleChanges(this@LocationStore) }
}
