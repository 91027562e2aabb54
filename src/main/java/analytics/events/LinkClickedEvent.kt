/*
 * Records a clicked link item and the screen it was on, as a ShopEvent.
 */
package analytics.events

data class LinkClickedEvent(
    val item: String,
    val screenName: String
) : ShopEvent() {
    override fun toString(): String = "LinkClicked(item=$item, screenName=$screenName)"
}
