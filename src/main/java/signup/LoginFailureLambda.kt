/*
 * Reports a failed universal login to errorReporter as a custom login_failure event, with the
 * reason passed into the map as given, null included.
 */
package signup

import analytics.event.CustomEvent

internal suspend fun SignUpViewModel2.loginFailure(reason: String?) {
    errorReporter.track(
            CustomEvent(
                    "login_failure",
                    mapOf(
                            "login_type" to "universal",
                            "reason" to reason
                    )
            )
    )
}
