@file:JvmName("BagMapper2")

package app.bag3

import app.bag.model.CoffeeType
import app.bag.model.CupSize
import app.bag.model.ItemOptions
import app.bag.model.LineItem2
import app.order.OrderBag
import com.launchdarkly.sdk.android.O_2
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.bag.data.model.BagLineItemV3
import com.valranor.android.shared.api.domain.bag.data.model.BagResponseV3
import com.valranor.android.shared.api.domain.bag.data.model.CoffeeTypeDto
import com.valranor.android.shared.api.domain.bag.data.model.CupSizeDto
import com.valranor.android.shared.api.domain.bag.data.model.MilkTypeDto
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem
import com.valranor.android.shared.api.domain.bag.domain.model.MilkType

fun BagLineItemV3.toBagLineItem(): LineItem2 {
    return LineItem2(
        sku = sku,
        productId = productId,
        id = id,
        name = name,
        quantity = quantity,
        price = O_2.P(totalPrice),
        discountType = discountTypeOf(discountType, originalPrice != null),
        originalPrice = originalPrice?.let { O_2.P(it) },
        subLineItems = subLineItems?.map {
            SubLineItem(
                sku = it.sku,
                name = it.name,
                quantity = it.quantity
            )
        } ?: emptyList(),
        isBarista = productType?.key == "barista_beverage",
        itemOptions = run {
            // Enum values are matched by ordinal, so a reordered or inserted constant in the DTO
            // enum changes which cup size is chosen. A missing attribute maps to null, and an
            // ordinal with no branch throws.
            val cupSize = when (attributes?.cupSize?.key?.ordinal) {
                CupSizeDto.SHOT_2_OZ.ordinal -> CupSize.SIZE_2OZ
                CupSizeDto.SMALL_4_OZ.ordinal -> CupSize.SIZE_4OZ
                CupSizeDto.REGULAR_8_OZ.ordinal -> CupSize.SIZE_8OZ
                CupSizeDto.MEDIUM_12_OZ.ordinal -> CupSize.SIZE_12OZ
                CupSizeDto.LARGE_16_OZ.ordinal -> CupSize.SIZE_16OZ
                CupSizeDto.LARGE_20_OZ.ordinal -> CupSize.SIZE_20OZ
                CupSizeDto.LARGE_24_OZ_ICED.ordinal -> CupSize.SIZE_24OZ
                null -> null
                else -> throw NoWhenBranchMatchedException()
            }

            // Same ordinal matching as cup size; any coffee type beyond these three throws rather
            // than mapping to null.
            val coffeeType = when (attributes?.coffeeType?.key?.ordinal) {
                CoffeeTypeDto.CAFFEINATED.ordinal -> CoffeeType.CAFFEINATED
                CoffeeTypeDto.DECAFFEINATED.ordinal -> CoffeeType.DECAF
                CoffeeTypeDto.HALF_CAFFEINATED.ordinal -> CoffeeType.HALF_CAF
                null -> null
                else -> throw NoWhenBranchMatchedException()
            }

            // Same ordinal matching; a milk type added to the DTO without a branch here makes the
            // whole bag mapping throw.
            val milkType = when (attributes?.milkType?.key?.ordinal) {
                MilkTypeDto.NO_MILK.ordinal -> MilkType.NO_MILK
                MilkTypeDto.OAT.ordinal -> MilkType.OAT
                MilkTypeDto.RICE_COCONUT.ordinal -> MilkType.RICE_COCONUT
                MilkTypeDto.SEMI_SKIMMED.ordinal -> MilkType.SEMI_SKIMMED
                MilkTypeDto.SKIMMED.ordinal -> MilkType.SKIMMED
                MilkTypeDto.SOYA.ordinal -> MilkType.SOYA
                MilkTypeDto.HALF_AND_HALF.ordinal -> MilkType.HALF_AND_HALF
                MilkTypeDto.WHOLE_MILK.ordinal -> MilkType.WHOLE_MILK
                MilkTypeDto.ALMOND.ordinal -> MilkType.ALMOND
                null -> null
                else -> throw NoWhenBranchMatchedException()
            }

            ItemOptions(cupSize = cupSize, coffeeType = coffeeType, milkType = milkType)
        }
    )
}

/**
 * Builds the shop from the order details alone, so it is always marked as a UK shop and gets an
 * empty image URL.
 */
fun BagResponseV3.toBag(): app.order.OrderBag {
    return OrderBag(
        customerId = customerId,
        bagId = bagId,
        fulfillingShop = Shop(
            id = orderDetails.fulfillingShop.shopId,
            name = orderDetails.fulfillingShop.name,
            timeZone = orderDetails.fulfillingShop.timezone,
            isUKShop = true,
            imageUrl = ""
        ),
        startTime = orderDetails.pickupTimeStart ?: "",
        endTime = orderDetails.pickupTimeEnd ?: "",
        includingVAT = displayTaxOnBag == true,
        totalPrice = taxedPrice?.totalGross?.let { O_2.P(it) } ?: O_2.P(totalPrice),
        totalNet = taxedPrice?.totalNet?.let { O_2.Q(it) },
        totalTax = taxedPrice?.totalTax?.let { O_2.Q(it) },
        canAddCutlery = canAddCutlery == true,
        includeCutlery = orderDetails.addCutlery == true,
        lineItems = lineItems.map { it.toBagLineItem() },
        lineItemsUnavailable = lineItemsUnavailable.map { it.toBagLineItem() },
        subscriptionError = when (orderDetails.subscriptionCode) {
            // Any subscription code other than these two, including null, gives no subscription
            // error.
            ErrorCode.MaximumLimitReached.errorCode -> ErrorCode.MaximumLimitReached
            ErrorCode.MinimumTimeNotPassed.errorCode -> ErrorCode.MinimumTimeNotPassed
            else -> null
        },
        totalBottleDeposit = totalBottleDeposit,
        isBusy = busyMode == true,
        newLineItems = newLineItems?.map { it.toDomainNewLineItem() } ?: emptyList(),
    )
}
