/*
 * Describes one product as a plain data holder, with nested classes for its image, nutrition rows,
 * allergens, barista options, variants, availability and customisation groups. No member has
 * logic; each class only carries values, and @Keep stops shrinking tools from removing or renaming
 * these classes. Fields that are nullable or have defaults, such as image, availability, maxQty
 * and busyMode, may be left out when an instance is built.
 */
package com.valranor.android.shared.api.domain.product.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.common.domain.model.Price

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
    val baristaOptions: BaristaOptionsDto?,
    val productType: ProductType? = null,
    val variants: List<Variants>?,
    val customisationOptions: List<CustomisationOptionDto>? = null,
    val maxQty: Int = 0,
    val busyMode: Boolean = false
) {
    @Keep
    data class Image(
        val src: String?
    )

    @Keep
    data class Nutrition(
        val key: String,
        val label: String,
        val perServing: String,
        val per100g: String
    )

    @Keep
    data class Allergen(
        val label: String
    )

    @Keep
    data class BaristaOptionsDto(
        val cupSizeOptions: List<Option>,
        val caffeineOptions: List<Option>,
        val milkOptions: List<Option>
    )

    @Keep
    data class ProductType(
        val key: String,
        val name: String
    )

    /**
     * Each variant ties one milk, caffeine and cup size combination to its own sku and optional
     * price.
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
    data class Availability(
        val available: Boolean
    )

    @Keep
    data class Option(
        val key: String,
        val localisedLabel: String?
    )

    /**
     * Each entry in options is itself a full ProductDto, so customisation groups nest recursively
     * and each choice can hold its own price, variants and further groups.
     */
    @Keep
    data class CustomisationOptionDto(
        val type: String,
        val multiSelectable: Boolean,
        val localisedLabel: String,
        val options: List<ProductDto>
    )
}
