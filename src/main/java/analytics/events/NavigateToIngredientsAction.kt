/*
 * Carries the product name for ingredients navigation as a ShopCommand, printed as
 * NavigateToIngredients.
 */
package analytics.events

data class NavigateToIngredientsAction(
    val productName: String
) : ShopCommand() {
    override fun toString(): String = "NavigateToIngredients(productName=$productName)"
}
