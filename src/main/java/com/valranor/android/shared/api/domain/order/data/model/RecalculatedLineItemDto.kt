/*
 * Models one order line item as recalculated by the server, with identifiers, quantity, unit and
 * total prices, and optional discount, sub-items, product type and attributes.
 */
package com.valranor.android.shared.api.domain.order.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.bag.data.model.AttributesDto
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem
import com.valranor.android.shared.api.domain.product.data.model.PriceDto
import com.valranor.android.shared.api.domain.product.data.model.ProductDto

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
