/*
 * Carries the quantity text and an optional product name as a ShopCommand; a missing name prints
 * as null.
 */
package analytics.events

data class QuantityChangedEvent(
    val itemText: String,
    val productName: String?
) : ShopCommand() {
    override fun toString(): String = "QuantityChanged(itemText=$itemText, productName=$productName)"
}
