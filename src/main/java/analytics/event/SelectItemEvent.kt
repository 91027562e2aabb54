/*
 * Builds a select_item analytics event from optional selection properties and items.
 */
package analytics.event

data class SelectItemEvent(private val selProperties:Map<*,*>?,private val selItems: Map<*, *>?):AnalyticsEvent("select_item",selProperties,selItems)
