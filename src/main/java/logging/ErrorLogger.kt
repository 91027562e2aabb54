package logging

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation

/** The subscription screens' analytics: failed calls and what the customer did with the plan. */
class ErrorLogger(private val tracker: CompositeAnalyticsListener) {

    /** A failed call: its status code ("NA" without one), what was attempted, the message, the screen. */
    fun reportError(errorCode: String, errorReason: String, errorMessage: String?, screenName: String) {
        tracker.trackEvent(CustomEvent("error", AnalyticsEvents.errorParams(errorCode, errorReason, errorMessage, screenName)))
    }

    /** The tracker is ready once this logger is built; callers may still wait for it. */
    suspend fun awaitReady() = Unit

    fun subscriptionPaused(reason: String) {
        tracker.trackEvent(CustomEvent("subscription_paused", mapOf("reason" to reason)))
    }

    /** A plan change that took effect at once (an upgrade). */
    fun track(information: ScheduledChangePlanInformation) {
        tracker.trackEvent(
            CustomEvent(
                "subscription_plan_changed",
                AnalyticsEvents.params("market" to information.currentMarket, "plan" to information.title, "upgrade" to information.isUpgrade),
            )
        )
    }
}
