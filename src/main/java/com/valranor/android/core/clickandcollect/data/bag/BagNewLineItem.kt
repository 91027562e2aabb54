/*
 * Groups a list of sub-set items under one entry with its own highlight flag, quantity and total
 * price.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.product.PriceDto

/**
 * Promo title, original price and discount type default to null, so only the flag, prices' total,
 * quantity and lineItems are needed.
 */
@Keep
data class BagNewLineItem(
    val isHighlight: Boolean,
    val promoTitle: String? = null,
    val totalPrice: PriceDto,
    val originalPrice: PriceDto? = null,
    val quantity: Int,
    val discountType: String? = null,
    val lineItems: List<BagLineItemSubSet>
)
