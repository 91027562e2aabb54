/*
 * Groups bag sub-items under one entry with a total price and quantity; promo title, original
 * price and discount type default to null.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.product.data.model.PriceDto

@Keep
data class BagNewLineItem(
    val isHighlight: Boolean,
    val promoTitle: String?=null,
    val totalPrice: PriceDto,
    val originalPrice: PriceDto?=null,
    val quantity: Int,
    val discountType: String?=null,
    val lineItems: List<BagLineItemSubSet>
)
