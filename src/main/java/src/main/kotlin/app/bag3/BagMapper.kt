package app.bag3

import app.bag.model.CoffeeType
import app.bag.model.CupSize
import app.bag.model.DiscountType
import app.bag.model.ItemOptions
import app.bag.model.LineItem2
import app.bag.model.LineItemSubSet
import app.bag.model.NewLineItem
import app.order.OrderBag
import com.launchdarkly.sdk.android.O_2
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
                null
            }
        }
    }
}

fun toDomainAttributes(dto: AttributesDto?): ItemOptions =
    ItemOptions(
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

fun toDomainLineItem(item: BagLineItem): LineItem2 =
    LineItem2(
        sku = item.sku,
        productId = item.productId,
        id = item.id,
        name = item.name,
        quantity = item.quantity,
        price = O_2.P(item.totalPrice),
        discountType = discountTypeOf(
            discountTypeString = item.discountType,
            hasOriginalPrice = item.originalPrice != null
        ),
        originalPrice = item.originalPrice?.let { O_2.P(it) },
        subLineItems = item.subLineItems?.map {
            SubLineItem(
                sku = it.sku,
                name = it.name,
                quantity = it.quantity
            )
        } ?: emptyList(),
        isBaristaBeverage = item.productType?.key == "barista_beverage",
        attributes = toDomainAttributes(item.attributes)
    )

fun toDomainNewLineItem(item: BagNewLineItem): NewLineItem =
    NewLineItem(
        isHighlight = item.isHighlight,
        promoTitle = item.promoTitle.orEmpty(),
        price = O_2.P(item.totalPrice),
        originalPrice = item.originalPrice?.let { O_2.P(it) },
        quantity = item.quantity,
        discountType = discountTypeOf(
            discountTypeString = item.discountType,
            hasOriginalPrice = item.originalPrice != null
        ),
        subLineItems = item.lineItems.mapNotNull { lineItem ->
            lineItem?.let {
                LineItemSubSet(
                    id = it.id.orEmpty(),
                    sku = it.sku.orEmpty(),
                    name = it.name.orEmpty(),
                    isAvailable = it.isAvailable == true
                )
            }
        }
    )

fun toDomainBag(response: BagResponse): OrderBag? {
    // A bag with no customer id is not mapped at all.
    val customerId = response.customerId ?: return null
    // Any exception while mapping makes the whole bag null rather than partly built.
    return try {
        OrderBag(
            customer_id = customerId,
            bag_id = response.bagId,
            shop = response.collectionDetails.let {
                // The shop is always marked as a favourite, with an empty collectAt.
                Shop(
                    shopId = it.fulfillingShopId,
                    shopName = it.fulfillingShopName,
                    shopTimezone = it.fulfillingShopTimezone,
                    isFavourite = true,
                    collectAt = ""
                )
            },
            pickup_time_start = response.collectionDetails.pickupTimeStart.orEmpty(),
            pickup_time_end = response.collectionDetails.pickupTimeEnd.orEmpty(),
            displayTaxOnBag = response.displayTaxOnBag == true,
            total_price = response.taxedPrice?.totalGross?.let { O_2.P(it) } ?: O_2.P(response.totalPrice),
            total_net = response.taxedPrice?.totalNet?.let { O_2.Q(it) },
            total_tax = response.taxedPrice?.totalTax?.let { O_2.Q(it) },
            can_add_cutlery = response.canAddCutlery == true,
            has_cutlery = response.collectionDetails.addCutlery,
            line_items = response.lineItems.map { toDomainLineItem(it) },
            line_items_unavailable = response.lineItemsUnavailable.map { toDomainLineItem(it) },
            error_code = when (response.orderDetails.subscriptionCode) {
                ErrorCode.MaximumLimitReached.LABEL -> ErrorCode.MaximumLimitReached
                ErrorCode.MinimumTimeNotPassed.LABEL -> ErrorCode.MinimumTimeNotPassed
                else -> null
            },
            total_bottle_deposit = response.totalBottleDeposit,
            total_carrier_bag = response.totalCarrierBag,
            isBusyMode = response.busyMode == true,
            newLineItems = response.newLineItems?.map { toDomainNewLineItem(it) } ?: emptyList(),
            storeMerchAcc = response.storeMerchAcc
        )
    } catch (e: Exception) {
        null
    }
}
