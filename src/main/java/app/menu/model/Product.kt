/*
 * Describes one menu product with its pricing, dietary flags, nutrition rows, categories,
 * availability and quantity fields. Drink choices come as three separate BaristaOption lists for
 * cup size, caffeine and milk. ProductVariant entries each name a milk, caffeine and cup size.
 * Other customisations sit in CustomisationOption entries that can hold further products.
 */
package app.menu.model

import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.common.domain.model.Price

/**
 * Calories and ingredients may be null, while allergens and description are always non-null
 * strings.
 */
data class Product(
    val sku: String,
    val name: String,
    val imageUrl: String,
    val calories: String?,
    val allergens: String,
    val suitableForVegetarians: Boolean,
    val suitableForVegans: Boolean,
    val description: String,
    val price: Price,
    val displayPrice: String,
    val ingredients: String?,
    val nutritions: List<Nutrition>,
    val isAvailable: Boolean,
    val categories: List<Category>,
    val cupSizeOptions: List<BaristaOption>,
    val caffeineOptions: List<BaristaOption>,
    val milkOptions: List<BaristaOption>,
    val isBaristaBeverage: Boolean,
    val isFood: Boolean,
    val variants: List<ProductVariant>,
    val options: List<CustomisationOption>,
    val maxQty: Int,
    val quantityInBag: Int,
    val id: String,
    val busyMode: Boolean
)
