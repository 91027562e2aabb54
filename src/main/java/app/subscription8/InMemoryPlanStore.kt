/*
 * Keeps the subscription callbacks' state in two fields. showScheduledChange stores the plan that
 * fetchPlan returns, and setLoading stores the flag that fetchScheduledPlan returns. Both read
 * null until their setter first runs, and each call replaces the last value.
 */
package app.subscription8

import app.subscription.domain.SubscriptionCallbacks
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation

class InMemoryPlanStore : SubscriptionCallbacks {

    @JvmField var scheduledChangePlan: ScheduledChangePlanInformation? = null
    @JvmField var usPriceChangeMessageState: Boolean? = null

    override suspend fun fetchPlan(): ScheduledChangePlanInformation? = scheduledChangePlan

    override suspend fun fetchScheduledPlan(): Boolean? = usPriceChangeMessageState

    override fun showScheduledChange(scheduledChangePlanInformation: ScheduledChangePlanInformation) {
        this.scheduledChangePlan = scheduledChangePlanInformation
    }

    override fun setLoading(isLoading: Boolean) {
        this.usPriceChangeMessageState = isLoading
    }
}
