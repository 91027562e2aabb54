/*
 * Converts a version-3 bag API response into the domain OrderBag. toBag fills in the shop, the
 * pickup window, the totals, the cutlery flags and the subscription error, and sends every
 * available, unavailable and new line item through a conversion. toBagLineItem handles the
 * available and unavailable items and turns wire enums for cup size, coffee type and milk type
 * into domain enums by comparing ordinals. Nullable flags become false, and missing pickup times
 * become empty strings.
 */
@file:JvmName("BagMapper2")

package app.bag3

import app.bag.model.CoffeeType
import app.barista.CupSize
import app.bag.model.Attributes
import app.bag.model.LineItem
import app.order.OrderBag
import com.launchdarkly.sdk.android.toDomainPrice
import com.launchdarkly.sdk.android.toTaxPrice
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.bag.data.model.BagLineItemV3
import com.valranor.android.shared.api.domain.bag.data.model.BagResponseV3
import com.valranor.android.shared.api.domain.bag.data.model.CoffeeTypeDto
import com.valranor.android.shared.api.domain.bag.data.model.CupSizeDto
import com.valranor.android.shared.api.domain.bag.data.model.MilkTypeDto
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem
import com.valranor.android.shared.api.domain.bag.domain.model.MilkType

fun BagLineItemV3.toBagLineItem(): LineItem {
    return LineItem(
        sku = sku,
        productId = productId,
        id = id,
        name = name,
        quantity = quantity,
        linePrice = totalPrice.toDomainPrice(),
        discountType = discountTypeOf(discountType, originalPrice != null),
        originalPrice = originalPrice?.let { it.toDomainPrice() },
        subLineItems = subLineItems?.map {
            SubLineItem(
                sku = it.sku,
                name = it.name,
                quantity = it.quantity
            )
        } ?: emptyList(),
        isBaristaBeverage = productType?.key == "barista_beverage",
        attributes = run {
            // Matches by ordinal. A key whose ordinal equals CupSizeDto.SIZE_8OZ.ordinal becomes
            // CupSize.SIZE_8OZ. A missing attributes, cupSize or key gives null, and an ordinal
            // not listed here throws NoWhenBranchMatchedException.
            val cupSize = when (attributes?.cupSize?.key?.ordinal) {
                CupSizeDto.SIZE_2OZ.ordinal -> CupSize.SIZE_2OZ
                CupSizeDto.SIZE_4OZ.ordinal -> CupSize.SIZE_4OZ
                CupSizeDto.SIZE_8OZ.ordinal -> CupSize.SIZE_8OZ
                CupSizeDto.SIZE_12OZ.ordinal -> CupSize.SIZE_12OZ
                CupSizeDto.SIZE_16OZ.ordinal -> CupSize.SIZE_16OZ
                CupSizeDto.SIZE_20OZ.ordinal -> CupSize.SIZE_20OZ
                CupSizeDto.SIZE_24OZ.ordinal -> CupSize.SIZE_24OZ
                null -> null
                else -> throw NoWhenBranchMatchedException()
            }

            // Uses the same ordinal matching for the three coffee types; null anywhere in the
            // chain yields null, and any other ordinal throws.
            val coffeeType = when (attributes?.coffeeType?.key?.ordinal) {
                CoffeeTypeDto.CAFFEINATED.ordinal -> CoffeeType.CAFFEINATED
                CoffeeTypeDto.DECAF.ordinal -> CoffeeType.DECAF
                CoffeeTypeDto.HALF_CAF.ordinal -> CoffeeType.HALF_CAF
                null -> null
                else -> throw NoWhenBranchMatchedException()
            }

            // Uses the same ordinal matching for the nine milk types, with the same null and throw
            // behaviour.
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

            // An Attributes object is always built, even when all three values are null.
            Attributes(cupSize = cupSize, coffeeType = coffeeType, milkType = milkType)
        }
    )
}

/**
 * Builds the shop from the fulfilling shop, with isOpenForCAndC fixed to true and an empty
 * address.
 */
fun BagResponseV3.toBag(): app.order.OrderBag {
    // totalGross prefers taxedPrice.totalGross and falls back to totalPrice. totalNet and totalTax
    // stay null when taxedPrice or its field is missing.
    return OrderBag(
        customerId = customerId,
        bagId = bagId,
        shop = Shop(
            id = orderDetails.fulfillingShop.shopId,
            name = orderDetails.fulfillingShop.name,
            timezoneName = orderDetails.fulfillingShop.timezone,
            isOpenForCAndC = true,
            address = ""
        ),
        pickupTimeStart = orderDetails.pickupTimeStart ?: "",
        pickupTimeEnd = orderDetails.pickupTimeEnd ?: "",
        displayTax = displayTaxOnBag == true,
        totalGross = taxedPrice?.totalGross?.let { it.toDomainPrice() } ?: totalPrice.toDomainPrice(),
        totalNet = taxedPrice?.totalNet?.let { it.toTaxPrice() },
        totalTax = taxedPrice?.totalTax?.let { it.toTaxPrice() },
        canAddCutlery = canAddCutlery == true,
        includeCutlery = orderDetails.addCutlery == true,
        lineItems = lineItems.map { it.toBagLineItem() },
        lineItemsUnavailable = lineItemsUnavailable.map { it.toBagLineItem() },
        subscriptionError = when (orderDetails.subscriptionCode) {
            // The subscription code is compared with each ErrorCode's errorCode. A null or
            // unrecognised code gives a null subscriptionError.
            ErrorCode.MaximumLimitReached.errorCode -> ErrorCode.MaximumLimitReached
            ErrorCode.MinimumTimeNotPassed.errorCode -> ErrorCode.MinimumTimeNotPassed
            else -> null
        },
        totalBottleDepositPrice = totalBottleDeposit,
        busyMode = busyMode == true,
        newLineItems = newLineItems?.map { toDomainNewLineItem(it) } ?: emptyList(),
    )
}
