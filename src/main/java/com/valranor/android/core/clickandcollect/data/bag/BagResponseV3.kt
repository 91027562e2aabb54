/*
 * Models a bag API response in its V3 form. It mirrors BagResponse but uses V3 line items and
 * order details, and has no collectionDetails, totalCarrierBag or storeMerchAcc.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.product.PriceDto
import com.valranor.android.core.model.BottleDepositPrice

/**
 * The Boolean flags default to false but stay nullable, so readers must still handle null.
 */
@Keep
internal data class BagResponseV3(
    val customerId: String,
    val bagId: String,
    val displayTaxOnBag: Boolean? = false,
    val canAddCutlery: Boolean? = false,
    val taxedPrice: TaxedPrice? = null,
    val totalPrice: PriceDto,
    val lineItems: List<BagLineItemV3>,
    val lineItemsUnavailable: List<BagLineItemV3>,
    val orderDetails: OrderDetailsV3,
    val busyMode: Boolean? = false,
    val totalBottleDeposit: BottleDepositPrice? = BottleDepositPrice.createDefault(),
    val newLineItems: List<BagNewLineItem>? = null
)
