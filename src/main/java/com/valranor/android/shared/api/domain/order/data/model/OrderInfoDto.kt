/*
 * Describes one order: its identifiers, fulfilling shop and timezone, pickup times, line items and
 * price totals.
 */
package com.valranor.android.shared.api.domain.order.data.model

import androidx.annotation.Keep

import com.valranor.android.shared.api.domain.bag.data.model.BagLineItem
import com.valranor.android.shared.api.domain.bag.data.model.BagNewLineItem
import com.valranor.android.shared.api.domain.bag.data.model.TaxedPriceDto
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.api.domain.product.data.model.PriceDto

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
    val taxedPrice: TaxedPriceDto?,
    val totalPrice: PriceDto,
    val orderDetails: OrderDetails?,
    val totalBottleDeposit: BottleDepositPrice?,
    val totalCarrierBag: BottleDepositPrice?,
    val newLineItems: List<BagNewLineItem>?,
)
