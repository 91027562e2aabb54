package app.bag3

import app.bag.model.CoffeeType
import app.barista.CupSize
import app.bag.model.DiscountType
import app.bag.model.Attributes
import app.bag.model.LineItem
import app.bag.model.LineItemSubSet
import app.bag.model.NewLineItem
import app.order.OrderBag
import com.launchdarkly.sdk.android.toDomainPrice
import com.launchdarkly.sdk.android.toTaxPrice
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.bag.data.model.AttributesDto
import com.valranor.android.shared.api.domain.bag.data.model.BagLineItem
import com.valranor.android.shared.api.domain.bag.data.model.BagNewLineItem
import com.valranor.android.shared.api.domain.bag.data.model.BagResponse
import com.valranor.android.shared.api.domain.bag.data.model.CoffeeTypeDto
import com.valranor.android.shared.api.domain.bag.data.model.CupSizeDto
import com.valranor.android.shared.api.domain.bag.data.model.MilkTypeDto
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem
import com.valranor.android.shared.api.domain.bag.domain.model.MilkType

/**
 * A known apiKey always wins; hasOriginalPrice is only checked when the string matches none.
 */
fun discountTypeOf(
    discountTypeString: String?,
    hasOriginalPrice: Boolean
): DiscountType? {
    // Branches are tried top to bottom with exact, case-sensitive equality, so a key that differs
    // only by case or spacing counts as unknown. A null string never matches an apiKey here and
    // falls through to else.
    return when {
        discountTypeString == DiscountType.COFFEE_SUB.apiKey -> DiscountType.COFFEE_SUB
        discountTypeString == DiscountType.REWARD.apiKey -> DiscountType.REWARD
        discountTypeString == DiscountType.MEAL_DEAL.apiKey -> DiscountType.MEAL_DEAL
        discountTypeString == DiscountType.PROMO.apiKey -> DiscountType.PROMO
        discountTypeString == DiscountType.CLUB_PRET.apiKey -> DiscountType.CLUB_PRET
        else -> {
            // With no discount string, a price drop is read as a coffee subscription, for example
            // originalPrice 3.50 with total 0.00 gives COFFEE_SUB. An unknown non-null string
            // gives null.
            if (discountTypeString == null && hasOriginalPrice) {
                DiscountType.COFFEE_SUB
            } else {
                // A null string with no original price also ends here, so a plain full-price item
                // gets no discount type.
                null
            }
        }
    }
}

/**
 * Each field maps independently, so a missing cupSize still keeps a present milkType. Each when is
 * exhaustive without else, so adding a value to a DTO enum stops compiling until a branch is
 * added.
 */
fun toDomainAttributes(dto: AttributesDto?): Attributes =
    Attributes(
        cupSize = when (dto?.cupSize) {
            // A null dto or a missing field maps to null rather than a default option.
            null -> null
            CupSizeDto.SIZE_2OZ -> CupSize.SIZE_2OZ
            CupSizeDto.SIZE_4OZ -> CupSize.SIZE_4OZ
            CupSizeDto.SIZE_8OZ -> CupSize.SIZE_8OZ
            CupSizeDto.SIZE_12OZ -> CupSize.SIZE_12OZ
            CupSizeDto.SIZE_16OZ -> CupSize.SIZE_16OZ
            CupSizeDto.SIZE_20OZ -> CupSize.SIZE_20OZ
            CupSizeDto.SIZE_24OZ -> CupSize.SIZE_24OZ
        },
        coffeeType = when (dto?.coffeeType) {
            null -> null
            CoffeeTypeDto.CAFFEINATED -> CoffeeType.CAFFEINATED
            CoffeeTypeDto.DECAF -> CoffeeType.DECAF
            CoffeeTypeDto.HALF_CAF -> CoffeeType.HALF_CAF
        },
        milkType = when (dto?.milkType) {
            null -> null
            MilkTypeDto.NO_MILK -> MilkType.NO_MILK
            MilkTypeDto.OAT -> MilkType.OAT
            MilkTypeDto.RICE_COCONUT -> MilkType.RICE_COCONUT
            MilkTypeDto.SEMI_SKIMMED -> MilkType.SEMI_SKIMMED
            MilkTypeDto.SKIMMED -> MilkType.SKIMMED
            MilkTypeDto.SOYA -> MilkType.SOYA
            MilkTypeDto.HALF_AND_HALF -> MilkType.HALF_AND_HALF
            MilkTypeDto.WHOLE_MILK -> MilkType.WHOLE_MILK
            MilkTypeDto.ALMOND -> MilkType.ALMOND
        }
    )

/**
 * An item with originalPrice set but no discount string becomes COFFEE_SUB. A null subLineItems
 * list becomes an empty list. isBaristaBeverage is true only when the productType key equals
 * "barista_beverage" exactly, so a null productType gives false.
 */
fun toDomainLineItem(item: BagLineItem): LineItem =
    LineItem(
        sku = item.sku,
        productId = item.productId,
        id = item.id,
        name = item.name,
        quantity = item.quantity,
        linePrice = item.totalPrice.toDomainPrice(),
        discountType = discountTypeOf(
            discountTypeString = item.discountType,
            hasOriginalPrice = item.originalPrice != null
        ),
        originalPrice = item.originalPrice?.let { it.toDomainPrice() },
        subLineItems = item.subLineItems?.map {
            // Only sku, name and quantity are carried across, so any other sub-item field from the
            // response is dropped.
            SubLineItem(
                sku = it.sku,
                name = it.name,
                quantity = it.quantity
            )
        } ?: emptyList(),
        isBaristaBeverage = item.productType?.key == "barista_beverage",
        attributes = toDomainAttributes(item.attributes)
    )

/**
 * A missing promoTitle becomes an empty string. Null entries in lineItems are dropped by
 * mapNotNull, so the result can be shorter than the response, for example [a, null, b] gives two
 * subsets.
 */
fun toDomainNewLineItem(item: BagNewLineItem): NewLineItem =
    NewLineItem(
        isHighlight = item.isHighlight,
        promoTitle = item.promoTitle.orEmpty(),
        linePrice = item.totalPrice.toDomainPrice(),
        originalPrice = item.originalPrice?.let { it.toDomainPrice() },
        quantity = item.quantity,
        discountType = discountTypeOf(
            discountTypeString = item.discountType,
            hasOriginalPrice = item.originalPrice != null
        ),
        lineItems = item.lineItems.mapNotNull { lineItem ->
            lineItem?.let {
                // Missing text fields become empty strings. isAvailable is true only when the flag
                // is explicitly true, so a null flag counts as unavailable.
                LineItemSubSet(
                    id = it.id.orEmpty(),
                    sku = it.sku.orEmpty(),
                    name = it.name.orEmpty(),
                    isAvailable = it.isAvailable == true
                )
            }
        }
    )

/**
 * A missing customerId and a failed mapping both give the caller the same null result.
 */
fun toDomainBag(response: BagResponse): OrderBag? {
    // A bag with no customer id is not mapped at all.
    val customerId = response.customerId ?: return null
    // Any exception while mapping makes the whole bag null rather than partly built.
    return try {
        // totalGross prefers taxedPrice.totalGross and falls back to totalPrice when either is
        // null. totalNet and totalTax have no fallback and stay null. The nullable flags
        // displayTaxOnBag, canAddCutlery and busyMode are false unless explicitly true. The Shop
        // is built only from collectionDetails: isOpenForCAndC is always true and collectUntil is
        // never read from the response. An exception in any line-item mapping discards the whole
        // bag.
        OrderBag(
            customerId = customerId,
            bagId = response.bagId,
            shop = response.collectionDetails.let {
                // The shop is always marked as a favourite, with an empty collectAt.
                Shop(
                    id = it.fulfillingShopId,
                    name = it.fulfillingShopName,
                    timezoneName = it.fulfillingShopTimezone,
                    isOpenForCAndC = true,
                    collectUntil = ""
                )
            },
            pickupTimeStart = response.collectionDetails.pickupTimeStart.orEmpty(),
            pickupTimeEnd = response.collectionDetails.pickupTimeEnd.orEmpty(),
            displayTax = response.displayTaxOnBag == true,
            totalGross = response.taxedPrice?.totalGross?.let { it.toDomainPrice() } ?: response.totalPrice.toDomainPrice(),
            totalNet = response.taxedPrice?.totalNet?.let { it.toTaxPrice() },
            totalTax = response.taxedPrice?.totalTax?.let { it.toTaxPrice() },
            canAddCutlery = response.canAddCutlery == true,
            includeCutlery = response.collectionDetails.addCutlery,
            lineItems = response.lineItems.map { toDomainLineItem(it) },
            lineItemsUnavailable = response.lineItemsUnavailable.map { toDomainLineItem(it) },
            subscriptionError = when (response.orderDetails.subscriptionCode) {
                // subscriptionCode is compared against each ErrorCode's errorCode in turn, and any
                // other code yields no subscriptionError.
                ErrorCode.MaximumLimitReached.errorCode -> ErrorCode.MaximumLimitReached
                ErrorCode.MinimumTimeNotPassed.errorCode -> ErrorCode.MinimumTimeNotPassed
                else -> null
            },
            totalBottleDepositPrice = response.totalBottleDeposit,
            totalCarrierBagPrice = response.totalCarrierBag,
            busyMode = response.busyMode == true,
            newLineItems = response.newLineItems?.map { toDomainNewLineItem(it) } ?: emptyList(),
            storeMerchAcc = response.storeMerchAcc
        )
    } catch (e: Exception) {
        // The exception is caught and not rethrown, so nothing beyond the null result reaches the
        // caller.
        null
    }
}
