/*
 * Carries the title of a displayed content card as a ShopEvent, printed as ContentCardDisplayed.
 */
package analytics.events

data class ContentCardDisplayedEvent(
    val title: String
) : ShopEvent() {
    override fun toString(): String = "ContentCardDisplayed(title=$title)"
}
