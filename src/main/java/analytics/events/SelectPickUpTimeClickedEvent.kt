/*
 * Carries the chosen start time string as a PickUpTimeEvent, printed as SelectPickUpTimeClicked.
 */
package analytics.events

data class SelectPickUpTimeClickedEvent(
    val startTime: String
) : PickUpTimeEvent() {
    override fun toString(): String = "SelectPickUpTimeClicked(startTime=$startTime)"
}
