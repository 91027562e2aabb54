/*
 * Builds an add_payment_info analytics event from payment properties and optional items.
 */
package analytics.event

data class AddPaymentInfoEvent(val payInfoProperties: Map<*, *>, val paymentItems: Map<*, *>?):
        AnalyticsEvent("add_payment_info",payInfoProperties, paymentItems)
