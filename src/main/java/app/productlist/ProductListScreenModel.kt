/*
 * Holds the data the product list screen renders: subcategory sections, bag count and two message
 * flags.
 */
package app.productlist

import app.menu.model.SubcategorySection

internal data class ProductListScreenModel(
    val subcategorySections: List<SubcategorySection>,
    val numberOfItemsInBag: Int,
    val hasUnavailableItems: Boolean,
    val showBusyShopMessage: Boolean
)
