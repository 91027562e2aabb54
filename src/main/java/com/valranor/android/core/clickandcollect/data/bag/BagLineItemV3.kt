/*
 * Has the same shape as BagLineItem, except that its optional attributes are typed as
 * AttributesDtoV3 instead of AttributesDto.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.product.PriceDto
import com.valranor.android.core.clickandcollect.data.product.ProductDto

/**
 * Sku, ids, name, quantity and totalPrice are required; discountType and originalPrice are
 * nullable yet must be passed explicitly.
 */
@Keep
data class BagLineItemV3(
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
    val attributes: AttributesDtoV3? = null
)
