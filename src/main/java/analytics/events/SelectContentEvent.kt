/*
 * Carries the name of an added bag item as a ShopEffect, printed as SelectContent.
 */
package analytics.events

data class SelectContentEvent(
    val addBagItemName: String
) : ShopEffect() {
    override fun toString(): String = "SelectContent(addBagItemName=$addBagItemName)"
}
