/*
 * Resolves plan data from a primary source, falling back to a second source when the primary
 * returns null, and passes fallback results back to the primary.
 */
package app.plan

import app.subscription.domain.SubscriptionCallbacks
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation

class AnalyticsEvents(
   private val primary: SubscriptionCallbacks,
   private val fallback: SubscriptionCallbacks
) {

   suspend fun resolvePlan(): ScheduledChangePlanInformation? {
      val plan = primary.fetchPlan()
      if (plan != null) return plan

      val fallbackPlan = fallback.fetchPlan()
      if (fallbackPlan != null) {
         primary.showScheduledChange(fallbackPlan)
      }
      return fallbackPlan
   }

   suspend fun resolveEligibility(): Boolean {
      val primaryEligible = primary.fetchScheduledPlan()
      if (primaryEligible != null) return primaryEligible

      // A null from the fallback counts as false, and setLoading receives the result even when it
      // is false.
      val fallbackEligible = fallback.fetchScheduledPlan() == true
      primary.setLoading(fallbackEligible)
      return fallbackEligible
   }
}
