/*
 * App event with error type and reason; equality uses both fields.
 */
package app.event

data class CancelSubscriptionEvent(val errorType: String, val reason: String) : AppEvent() {
    override fun toString(): String = "CancelSubscription(errorType=$errorType, reason=$reason)"
}
