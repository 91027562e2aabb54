/*
 * Groups one order's data: identifiers, fulfilling shop and its timezone, pickup times kept as raw
 * strings, line items, and totals for price, tax, bottle deposit and carrier bag. Many fields are
 * nullable, so readers must handle their absence.
 */
package com.valranor.android.core.clickandcollect.data.order

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.bag.BagLineItem
import com.valranor.android.core.clickandcollect.data.bag.BagNewLineItem
import com.valranor.android.core.clickandcollect.data.bag.TaxedPrice
import com.valranor.android.core.clickandcollect.data.product.PriceDto
import com.valranor.android.core.model.BottleDepositPrice

@Keep
data class OrderInfoDto(
    val canAddCutlery: Boolean?,
    val createdAt: String,
    val customerId: String,
    val displayTaxOnBag: Boolean?,
    val fulfillingShopId: String,
    val fulfillingShopTimezone: String,
    val lineItems: List<BagLineItem>,
    val orderId: String,
    val orderNumber: String?,
    val orderType: String,
    val pickupEndTime: String,
    val pickupStartTime: String,
    val pickupTime: String,
    val taxedPrice: TaxedPrice?,
    val totalPrice: PriceDto,
    val orderDetails: OrderDetails?,
    val totalBottleDeposit: BottleDepositPrice?,
    val totalCarrierBag: BottleDepositPrice?,
    val newLineItems: List<BagNewLineItem>?
)
