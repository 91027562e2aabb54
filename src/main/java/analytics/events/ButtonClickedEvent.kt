/*
 * Records which item was clicked as a ShopEvent, printed under the name ButtonClicked.
 */
package analytics.events

data class ButtonClickedEvent(
    val item: String
) : ShopEvent() {
    override fun toString(): String = "ButtonClicked(item=$item)"
}
