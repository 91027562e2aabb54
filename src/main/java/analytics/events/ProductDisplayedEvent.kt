/*
 * Wraps a displayed Product as a ShopCommand, printed as ProductDisplayed with the product's
 * string form.
 */
package analytics.events

import app.menu.model.Product

data class ProductDisplayedEvent(
    val product: Product
) : ShopCommand() {
    override fun toString(): String = "ProductDisplayed(product=$product)"
}
