/*
 * Wraps optional user properties as a cc_payment_success analytics event.
 */
package analytics.event

data class CnCPaymentSuccess(private val userProperties: Map<*, *>?):AnalyticsEvent("cc_payment_success",userProperties)
