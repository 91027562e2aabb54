package app.barista

import analytics.events.ProductDisplayedEvent
import app.di5.LoadedState
import app.menu.model.Product

/**
 * Emits product display events when product changes.
 */
class BaristaProductChangeLambda(
    private val viewModel: ProductDetailsViewModel,
) {
    suspend operator fun invoke() {
        // Emit product displayed events when product changes
        ((viewModel.uiState.value.productData as? LoadedState<*>)?.data as Product?)?.let { product ->
            val sku = product.sku
            // pendingSku stops a repeat displayed event for the same product when the state is
            // emitted again.
            val pendingSku = viewModel.pendingSku
            if (pendingSku == sku) return@let

            viewModel.eventCallback.accept(ProductDisplayedEvent(product))
            viewModel.pendingSku = sku
        }
    }
}
