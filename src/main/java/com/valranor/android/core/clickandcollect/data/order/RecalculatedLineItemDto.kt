/*
 * Carries one line item of a recalculated order: identifiers, name, quantity, unit and total
 * price, plus discount type, sub-line items, product type and attributes, which default to null
 * when not supplied.
 */
package com.valranor.android.core.clickandcollect.data.order

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.bag.AttributesDto
import com.valranor.android.core.clickandcollect.data.bag.SubLineItem
import com.valranor.android.core.clickandcollect.data.product.PriceDto
import com.valranor.android.core.clickandcollect.data.product.ProductDto

/**
 * Keep stops code shrinking from removing or renaming these fields.
 */
@Keep
data class RecalculatedLineItemDto(
    val sku: String,
    val productId: String,
    val id: String,
    val name: String,
    val quantity: Int,
    val discountType: String? = null,
    val price: PriceDto,
    val totalPrice: PriceDto,
    val subLineItems: List<SubLineItem>? = null,
    val productType: ProductDto.ProductType? = null,
    val attributes: AttributesDto? = null
)
