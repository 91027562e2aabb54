/*
 * Wraps optional user properties as a login event, the same name AccountLogin uses.
 */
package analytics.event

data class LoginSuccessEvent(private val userProperties: Map<*, *>?):AnalyticsEvent("login",userProperties)
