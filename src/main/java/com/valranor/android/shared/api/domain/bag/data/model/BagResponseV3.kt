/*
 * Carries a bag's customer and bag ids, totals, available and unavailable line items, order
 * details, and optional flags for tax, cutlery and busy mode.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.api.domain.product.data.model.PriceDto

/**
 * Nullable flags default to false and the bottle deposit to BottleDepositPrice.defaultPrice() only
 * when omitted; an explicit null stays null.
 */
@Keep
data class BagResponseV3(
    val customerId: String,
    val bagId: String,
    val displayTaxOnBag: Boolean? = false,
    val canAddCutlery: Boolean? = false,
    val taxedPrice: TaxedPriceDto? = null,
    val totalPrice: PriceDto,
    val lineItems: List<BagLineItemV3>,
    val lineItemsUnavailable: List<BagLineItemV3>,
    val orderDetails: OrderDetailsV3,
    val busyMode: Boolean? = false,
    val totalBottleDeposit: BottleDepositPrice? = BottleDepositPrice.defaultPrice(),
    val newLineItems: List<BagNewLineItem>? = null,
)
