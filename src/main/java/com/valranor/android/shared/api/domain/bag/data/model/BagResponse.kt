package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.api.domain.product.data.model.PriceDto

/**
 * Defaults apply only when the whole object is built through Kotlin's constructor. Bottle deposit
 * and carrier bag totals default to BottleDepositPrice.defaultPrice(), not null. newLineItems stays null
 * when absent, unlike lineItems.
 */
@Keep
data class BagResponse(val customerId: String?, val bagId: String, val collectionDetails: CollectionDetails, val displayTaxOnBag: Boolean? = false, val canAddCutlery: Boolean? = false, val taxedPrice: TaxedPriceDto? = null, val totalPrice: PriceDto, val lineItems: List<BagLineItem>, val lineItemsUnavailable: List<BagLineItem>, val orderDetails: BagOrderDetails, val busyMode: Boolean? = false, val totalBottleDeposit: BottleDepositPrice? = BottleDepositPrice.defaultPrice(), val totalCarrierBag: BottleDepositPrice? = BottleDepositPrice.defaultPrice(), val newLineItems: List<BagNewLineItem>?=null, val storeMerchAcc: String? = null)
