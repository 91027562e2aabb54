package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.product.PriceDto
import com.valranor.android.core.model.BottleDepositPrice

/**
 * This is the schema of the response we receive from bag API calls.
 */
@Keep
internal data class BagResponse(
    val customerId: String,
    val bagId: String,
    val collectionDetails: CollectionDetails,
    val displayTaxOnBag: Boolean? = false,
    val canAddCutlery: Boolean? = false,
    val taxedPrice: TaxedPrice? = null,
    val totalPrice: PriceDto,
    val lineItems: List<BagLineItem>,
    val lineItemsUnavailable: List<BagLineItem>,
    val orderDetails: OrderDetails,
    val busyMode: Boolean? = false,
    val totalBottleDeposit: BottleDepositPrice? = BottleDepositPrice.createDefault(),
    val totalCarrierBag: BottleDepositPrice? = BottleDepositPrice.createDefault(),
    val newLineItems: List<BagNewLineItem>? = null,
    val storeMerchAcc: String? = null
)
