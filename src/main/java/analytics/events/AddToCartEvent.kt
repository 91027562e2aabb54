/*
 * Carries a SKU, quantity and optional up-sell list as a ShopEffect; a null list prints as
 * upSellProductsList=null.
 */
package analytics.events

data class AddToCartEvent(
    val sku: String,
    val quantity: Int,
    val upSellProductsList: List<*>?
) : ShopEffect() {
    override fun toString(): String =
        "AddToCart(sku=$sku, quantity=$quantity, upSellProductsList=$upSellProductsList)"
}
