/*
 * Carries a product, quantity and cup size as a ShopCommand; toString prints it under the shorter
 * name AddToCart.
 */
package analytics.events

import app.menu.model.Product

data class AddToCartAction(
    val product: Product,
    val quantity: Int,
    val selectedCupSize: String
) : ShopCommand() {
    override fun toString(): String =
        "AddToCart(product=$product, quantity=$quantity, selectedCupSize=$selectedCupSize)"
}
