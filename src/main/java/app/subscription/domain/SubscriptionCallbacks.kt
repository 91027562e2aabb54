/*
 * Callbacks for a scheduled plan change: a loading switch, showing the change, and two suspend
 * lookups that may return null.
 */
package app.subscription.domain

import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation

interface SubscriptionCallbacks {
    fun setLoading(isLoading: Boolean)

    fun showScheduledChange(scheduledChangePlanInformation: ScheduledChangePlanInformation)

    suspend fun fetchPlan(): ScheduledChangePlanInformation?

    suspend fun fetchScheduledPlan(): Boolean?
}
