/*
 * Builds a view_item_list event, passing null for the item map and giving the items as a list.
 */
package analytics.event

data class ViewItemListEvent(
    val viewItemProp: Map<*,*>,
    val viewItemsList: List<*>?
):AnalyticsEvent("view_item_list",viewItemProp, null, viewItemsList)
