/*
 * Carries the name of a product whose ingredients were shown, as a ShopCommand.
 */
package analytics.events

data class IngredientsDisplayedEvent(
    val productName: String
) : ShopCommand() {
    override fun toString(): String = "IngredientsDisplayed(productName=$productName)"
}
