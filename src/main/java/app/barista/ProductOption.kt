/*
 * Add-on product with a quantity; the bag price adds its price times quantity.
 */
package app.barista

import app.menu.model.Product

data class ProductOption(
    val quantity: Int,
    val product: Product,
    val singleSelect: Boolean
)
