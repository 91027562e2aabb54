/*
 * Models one entry in a bag: its identifiers, name and quantity, an optional discount type and
 * original price, and a required total price.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.product.data.model.PriceDto
import com.valranor.android.shared.api.domain.product.data.model.ProductDto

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
    val productType: ProductDto.ProductType?=null,
    val attributes: AttributesDto? = null,
)
