/*
 * Maps an order DTO from the API into the app's OrderInfo. Nullable flags become false when
 * absent, a missing order number becomes empty, and the gross total falls back to totalPrice when
 * the taxed price has no gross. Missing deposit and carrier bag totals default to an empty
 * BottleDepositPrice. Missing new line items become an empty list.
 */
package app.common

import app.bag3.toDomainLineItem
import app.bag3.toDomainNewLineItem
import app.order.OrderInfo
import com.launchdarkly.sdk.android.toDomainPrice
import com.launchdarkly.sdk.android.toTaxPrice
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.api.domain.order.data.model.OrderInfoDto

/* Moved here from MapExtensions.kt (which stays out of the build) so the order info fetcher can map orders. */
fun OrderInfoDto.toOrderInfo() = OrderInfo(
    canAddCutlery = canAddCutlery == true,
    createdAt = createdAt,
    customerId = customerId,
    displayTaxOnBag = displayTaxOnBag == true,
    fulfillingShopId = fulfillingShopId,
    fulfillingShopTimezone = fulfillingShopTimezone,
    lineItems = ArrayList(lineItems.map {
        // Each DTO line item is mapped on its own, and the results are copied into a new
        // ArrayList, so OrderInfo holds its own list rather than the mapped one.
        toDomainLineItem(it)
    }),
    orderId = orderId,
    orderNumber = orderNumber.orEmpty(),
    orderType = orderType,
    pickupEndTime = pickupEndTime,
    pickupStartTime = pickupStartTime,
    pickupTime = pickupTime,
    totalGross = taxedPrice.let { gross ->
        if (gross?.totalGross == null) totalPrice.toDomainPrice() else gross.totalGross.toDomainPrice()
    },
    addCutlery = orderDetails?.addCutlery ?: false,
    totalNet = taxedPrice?.totalNet?.toTaxPrice(),
    totalTax = taxedPrice?.totalTax?.toTaxPrice(),
    totalBottleDepositPrice = totalBottleDeposit ?: BottleDepositPrice(),
    totalCarrierBagFee = totalCarrierBag ?: BottleDepositPrice(),
    newLineItems = newLineItems?.map(::toDomainNewLineItem) ?: emptyList<Any>()
)
