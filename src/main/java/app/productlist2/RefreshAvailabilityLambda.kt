/*
 * Rebuilds the loaded model with each product's quantity from the current bag and a fresh
 * busy-message flag. It returns without changes when there is no bag or the state is not loaded.
 */
package app.productlist2

import app.di5.LoadedState
import app.productlist.ProductListScreenModel
import app.productlist.countItems
import kotlinx.coroutines.flow.update

suspend fun ProductListViewModel.refreshAvailability() {
    val orderBag = bagRepository.load() ?: return
    val current = uiStateAdapter.value.productListScreenModel as? LoadedState ?: return
    val section = current.data.subcategorySections

    val merged = section.map { section ->
        val products = section.products.map { product ->
            val items = orderBag.lineItems
            // A product's quantity is the sum over every line item with its id. Quantities 1 and 2
            // give 3, and no line items give 0.
            val requested = items.filter { it.productId == product.id }.sumOf { it.quantity }
            product.copy(quantityInBag = requested)
        }
        section.copy(products = products)
    }
    val eligible = eligibilityCheck.check(settingsSource.api.isEnabled())
    val showPrices = eligible && availabilityChecker.isAvailable()
    // hasUnavailableItems is always reset to false here, whatever the bag holds.
    uiStateHolder.state.update {
        ProductListScreenState(
            LoadedState(
                ProductListScreenModel(
                    subcategorySections = merged,
                    numberOfItemsInBag = orderBag.countItems(),
                    hasUnavailableItems = false,
                    showBusyShopMessage = showPrices
                )
            )
        )
    }
}
