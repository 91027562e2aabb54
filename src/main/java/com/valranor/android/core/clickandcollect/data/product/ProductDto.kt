/*
 * Models a product's catalogue data as immutable nested data classes. The product holds lists of
 * nutrition rows, allergens, categories, barista options, variants and customisation options.
 * Customisation options contain further ProductDto values, so the tree can recurse.
 */
package com.valranor.android.core.clickandcollect.data.product

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.Category
import com.valranor.android.core.model.Price

@Keep
data class ProductDto(
    val sku: String,
    val id: String,
    val name: String,
    val image: Image? = null,
    val nutritions: List<Nutrition>,
    val allergens: List<Allergen>,
    val suitableForVegetarians: Boolean,
    val suitableForVegans: Boolean,
    val description: String?,
    val price: PriceDto?,
    val ingredients: String?,
    val categories: List<Category>,
    val availability: Availability? = null,
    val baristaOptions: BaristaOptions?,
    val productType: ProductType? = null,
    val variants: List<Variants>?,
    val customisationOptions: List<CustomisationOption>? = null,
    val maxQty: Int = 0,
    val busyMode: Boolean = false
) {

    @Keep
    data class Availability(val available: Boolean)

    @Keep
    data class Image(val src: String?)

    @Keep
    data class Nutrition(val key: String, val label: String, val perServing: String, val per100g: String)

    @Keep
    data class Allergen(val label: String)

    @Keep
    data class BaristaOptions(
        val cupSizeOptions: List<Option>,
        val caffeineOptions: List<Option>,
        val milkOptions: List<Option>
    )

    @Keep
    data class Option(val key: String, val localisedLabel: String?)

    /**
     * Each entry in options is a whole ProductDto, which may carry its own customisation options.
     */
    @Keep
    data class CustomisationOption(
        val type: String,
        val multiSelectable: Boolean,
        val localisedLabel: String,
        val options: List<ProductDto>,
    )

    /**
     * Unlike ProductDto.price, which is a PriceDto, price here is the core Price model and
     * defaults to null.
     */
    @Keep
    data class Variants(
        val sku: String,
        val price: Price? = null,
        val milk: String,
        val caffeine: String,
        val cupSize: String,
        val defaultVariant: Boolean
    )

    @Keep
    data class ProductType(val key: String, val name: String)
}
