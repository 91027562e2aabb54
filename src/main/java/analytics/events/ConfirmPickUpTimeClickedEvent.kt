/*
 * Carries the confirmed start time string as a PickUpTimeEvent, printed as
 * ConfirmPickUpTimeClicked.
 */
package analytics.events

data class ConfirmPickUpTimeClickedEvent(
    val startTime: String
) : PickUpTimeEvent() {
    override fun toString(): String = "ConfirmPickUpTimeClicked(startTime=$startTime)"
}
