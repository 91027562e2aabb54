/*
 * Builds a purchase analytics event whose items come as a map, a list or neither.
 */
package analytics.event

data class PurchaseEvent(val purchaseProperties: Map<*, *>,
                         val purchaseItems: Map<*, *>? = null, val purchaseItemsList: List<*>? = null):AnalyticsEvent("purchase",purchaseProperties, purchaseItems, purchaseItemsList)
