/*
 * Converts product API DTOs into menu Product models, using empty strings and
 * PriceDefaults.defaultPrice() wherever labels or prices are missing. Customisation options are
 * mapped recursively through toProductModel, and option products that are unavailable are dropped.
 */
package app.product.mapping

import app.menu.model.BaristaOption
import app.menu.model.CustomisationOption
import app.menu.model.CustomisationType
import app.menu.model.Nutrition
import app.menu.model.Product
import app.menu.model.ProductVariant
import app.pricing.PriceDefaults
import com.launchdarkly.sdk.android.toDomainPrice
import com.valranor.android.shared.api.domain.product.data.model.ProductDto

/**
 * Options built here always carry the default price. Cup sizes are different: they take the price
 * of the variant with that cup size.
 */
fun ProductDto.Option.optionToModel(type: CustomisationType) = BaristaOption(
    key,
    localisedLabel ?: "",
    PriceDefaults.defaultPrice(),
    type
)

fun ProductDto.toProductModel(calorieUnit: String): Product = Product(
    sku,
    name,
    if (image?.src.isNullOrEmpty()) "" else "https:" + image?.src,
    nutritions?.firstOrNull {
        // The key must match exactly, including case and spacing.
        it.key == "Energy (KCal)"
    }?.let { item ->
        item.perServing + " " + calorieUnit
    },
    allergens.joinToString { it.label },
    suitableForVegetarians,
    suitableForVegans,
    description ?: "",
    price?.toDomainPrice() ?: PriceDefaults.defaultPrice(),
    price?.localisedPrice ?: "",
    ingredients,
    nutritions.map {
        Nutrition(
            it.label,
            it.per100g,
            it.perServing
        )
    },
    isAvailable = availability?.available == true,
    categories,
    baristaOptions?.cupSizeOptions?.map { cupSizeOption ->
        BaristaOption(
            cupSizeOption.key,
            cupSizeOption.localisedLabel ?: "",
            variants?.firstOrNull { variant -> variant.cupSize == cupSizeOption.key }?.price ?: PriceDefaults.defaultPrice(),
            CustomisationType.CupSize
        )
    }.orEmpty(),
    baristaOptions?.caffeineOptions?.map { it.optionToModel(CustomisationType.Caffeine) }.orEmpty(),
    baristaOptions?.milkOptions?.map { it.optionToModel(CustomisationType.Milk) }.orEmpty(),
    isBaristaBeverage = productType?.key == "barista_beverage",
    isFood = productType?.key == "food",
    variants = this.variants.orEmpty().map { productVariant ->
        ProductVariant(
            productVariant.sku,
            productVariant.price ?: PriceDefaults.defaultPrice(),
            productVariant.milk,
            productVariant.caffeine,
            productVariant.cupSize,
            productVariant.defaultVariant
        )
    },
    options = customisationOptions?.map { customisation ->
        val category = CustomisationType.values().firstOrNull { option ->
            option.name.equals(customisation.type, ignoreCase = true)
        } ?: CustomisationType.Unknown
        // The category matches enum names ignoring case, so milk maps to Milk and any other type
        // becomes Unknown. quantityInBag always starts at 0.
        CustomisationOption(
            category,
            customisation.multiSelectable,
            customisation.localisedLabel,
            customisation.options.map { option -> option.toProductModel(calorieUnit) }.filter { product -> product.isAvailable }
        )
    }.orEmpty(),
    maxQty = maxQty,
    quantityInBag = 0,
    id = id,
    busyMode = busyMode
)
