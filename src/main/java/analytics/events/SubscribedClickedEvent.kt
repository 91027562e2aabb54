/*
 * Carries the pretId of a subscribe click as a ShopEvent, printed as SubscribedClicked.
 */
package analytics.events

data class SubscribedClickedEvent(
    val pretId: String
) : ShopEvent() {
    override fun toString(): String = "SubscribedClicked(pretId=$pretId)"
}
