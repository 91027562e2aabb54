package auth.analytics

import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent

class LoginEventTracker(
    private val analytics: CompositeAnalyticsListener,
) {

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
