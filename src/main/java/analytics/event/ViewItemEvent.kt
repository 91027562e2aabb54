/*
 * Builds a view_item analytics event from view properties and optional items.
 */
package analytics.event

data class ViewItemEvent(private val viewProperties:Map<*,*>,private val viewItems: Map<*, *>?):AnalyticsEvent("view_item",viewProperties,viewItems)
