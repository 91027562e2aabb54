/*
 * Wraps optional user properties as an analytics event named login.
 */
package analytics.event

data class AccountLogin(private val userProperties: Map<*, *>?):AnalyticsEvent("login",userProperties)
