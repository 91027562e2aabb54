/*
 * Describes one ordered SKU and quantity, optionally nesting child BagItems and barista options.
 */
package app.order

data class BagItem(
    val quantity: Int,
    val sku: String,
    val subLineItems: List<BagItem>? = null,
    val baristaOptions: BaristaOptions? = null
)
