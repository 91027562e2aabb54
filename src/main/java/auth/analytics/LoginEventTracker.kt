package auth.analytics

import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent

class LoginEventTracker(
    private val analytics: CompositeAnalyticsListener,
) {
    /** The listener the sign-up view model logs its own events and user properties to. */
    val listener: CompositeAnalyticsListener get() = analytics

    /** A failed sign-up: the method, market, pret id, screen, reason and flow it failed in. */
    fun sendAccountSignupFailed(method: String, country: String, pretId: String, screenName: String, reason: String, flow: String) {
        analytics.track(CustomEvent(
            eventName = "account_signup_failed",
            userProperties = mapOf("method" to method, "country" to country, "pretID" to pretId,
                "screen_name" to screenName, "reason" to reason, "flow" to flow),
        ))
    }

    /**
     * Logs a universal login failure with the given reason.
     */
    fun logLoginFailure(reason: String) {
        analytics.track(CustomEvent(
            eventName = "login_failure",
            userProperties = mapOf("login_type" to "universal", "reason" to reason),
        ))
    }

    /**
     * Response may be null and is still sent; reason is added only when non-empty.
     */
    fun logSnaResponse(response: String?, reason: String?) {
        val params = mutableMapOf("login_type" to "universal", "response" to response)
        if (!reason.isNullOrEmpty()) params["reason"] = reason
        analytics.track(CustomEvent(eventName = "sna_response", userProperties = params))
    }
}
