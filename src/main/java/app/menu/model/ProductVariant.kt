/*
 * One combination of milk, caffeine and cup size, where the sku and price may be null.
 */
package app.menu.model

import com.valranor.android.shared.common.domain.model.Price

data class ProductVariant(
    val sku: String?,
    val price: Price?,
    val milk: String,
    val caffeine: String,
    val cupSize: String,
    val defaultVariant: Boolean,
)
