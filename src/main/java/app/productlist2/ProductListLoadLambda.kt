/*
 * Reads the bag, fetches products for the given categories, and publishes either an error state or
 * a loaded model of per-category sections. Each failure path also logs an error event. After the
 * loaded state is set, the view-list analytics for the sections run in a separate coroutine on the
 * default dispatcher.
 */
package app.productlist2

import analytics.AnalyticsEvents
import analytics.event.GenericErrorEvent
import androidx.lifecycle.viewModelScope
import app.category.CategorySection
import app.di5.ErrorState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import app.menu.model.SubcategorySection
import app.productlist.ProductListScreenModel
import app.productlist.countItems
import app.productlist.hasUnavailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Loads the products of the given categories and publishes them as sections
suspend fun ProductListViewModel.loadProductList(categories: List<CategorySection>) {
    // The enabled flag and the eligibility result only feed showBusyShopMessage further down.
    val aBool = settingsSource.api.isEnabled()
    val showPrices = eligibilityCheck.check(aBool)
    val orderBag = bagRepository.load()
    // Without a bag there is no shop or pickup window to query, so the load stops with an error
    // state.
    if (orderBag == null) {

        eventSender.track(
            GenericErrorEvent(
                AnalyticsEvents.errorProperties(
                    "NA",
                    "get order bag from local",
                    "bag model is null",
                    "product list"
                )
            )
        )
        uiStateHolder.state.update {
            ProductListScreenState(
                ErrorState()
            )
        }
        return
    }



    val productResponse = productRepository.api.fetchProducts(
        categories.map { it.id },
        orderBag.shop.id,
        orderBag.pickupTimeStart,
        orderBag.pickupTimeEnd
    )
    if (productResponse is ApiSuccess) {
        val data = productResponse.data

        // A successful but empty response counts as an error and is logged with code 200.
        if (data.isEmpty()) {

            eventSender.track(
                GenericErrorEvent(
                    AnalyticsEvents.errorProperties(
                        "200",
                        "get product list",
                        "Product list is empty",
                        "product list"
                    )
                )
            )
            uiStateHolder.state.update {
                ProductListScreenState(
                    ErrorState()
                )
            }
            return
        }
        // The busy-mode flag of the first product stands for the whole shop and is stored in the
        // cart repository.
        val firstProduct = data.first()
        val shopStatus = firstProduct.busyMode
        cartRepository.setBusyMode(shopStatus)
        val itemCount = orderBag.countItems()
        // Products and categories are deduplicated by id, keeping the first of each, so no section
        // or product appears twice within a section.
        val productList = data.distinctBy { it.id }
        val uniqueCatIdList = categories.distinctBy { it.id }
        var startIndex = 0
        // A category that no product belongs to gives null and is left out. The section name comes
        // from the product's own category entry, not from the CategorySection.
        val sections = uniqueCatIdList.mapNotNull { category ->
            // Only include categories that at least one product belongs to
            val categoryName = productList.mapNotNull { product ->
                product.categories.find { it.id == category.id }?.name
            }
            categoryName.firstOrNull()?.let { name ->

                val filteredProducts = productList.filter { product ->
                    product.categories.any {
                        it.id == category.id
                    }
                }

                // Caches each product's image URL under its SKU. A product that sits in several
                // sections is put again for each one.
                filteredProducts.forEach { product ->
                    preferenceStore.primaryCache.put(product.sku, product.imageUrl)
                }
                // The index is the section's first row. With 3 products in the first section and 2
                // in the second, the indexes are 0 and 4.
                val section = SubcategorySection(
                    id = category.id,
                    name = name,   // category name
                    products = filteredProducts,
                    index = startIndex,
                    subHeading = category.subHeading
                )
                // Each section takes one header row plus one row per product
                startIndex++
                startIndex += filteredProducts.size
                section
            }
        }
        uiStateHolder.state.update {
            ProductListScreenState(
                LoadedState(
                    ProductListScreenModel(
                        subcategorySections = sections,
                        numberOfItemsInBag = itemCount,
                        hasUnavailableItems = orderBag.hasUnavailable(),
                        showBusyShopMessage = showPrices && shopStatus
                    )
                )
            )
        }
        // The analytics are launched without waiting, so this function returns before the
        // view-list events are sent.
        viewModelScope.launch(Dispatchers.Default) {
            emitSections(sections)
        }
    }

    // Only ApiSuccess and ApiError change the state after the fetch. The error code and message
    // are passed into the event.
    if (productResponse is ApiError) {

        eventSender.track(
            GenericErrorEvent(
                AnalyticsEvents.errorProperties(
                    productResponse.code.toString(),
                    "get product list",
                    productResponse.message,
                    "product list"
                )
            )
        )
        uiStateHolder.state.update {
            ProductListScreenState(
                ErrorState()
            )
        }
    }
}
