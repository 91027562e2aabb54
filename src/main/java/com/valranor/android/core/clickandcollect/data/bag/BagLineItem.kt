/*
 * Describes one bag line by sku, product and line ids, name, quantity and prices, with optional
 * sub-line items, product type and attributes.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.product.PriceDto
import com.valranor.android.core.clickandcollect.data.product.ProductDto

/**
 * Keep stops code shrinking from removing or renaming this class; discountType and originalPrice
 * may be null but have no default, so callers must pass them.
 */
@Keep
data class BagLineItem(
    val sku: String,
    val productId: String,
    val id: String,
    val name: String,
    val quantity: Int,
    val discountType: String?,
    val originalPrice: PriceDto?,
    val totalPrice: PriceDto,
    val subLineItems: List<SubLineItem>? = null,
    val productType: ProductDto.ProductType? = null,
    val attributes: AttributesDto? = null
)
