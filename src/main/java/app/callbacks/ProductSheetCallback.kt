/*
 * Click handler whose option code picks the action: code 0 records an ingredients navigation event
 * and opens the ingredients screen for the SKU, and any other code asks the view model to load
 * that SKU.
 */
package app.callbacks

import app.barista.ProductDetailsViewModel
import analytics.events.NavigateToIngredientsAction
import app.di5.LoadedState
import app.menu.model.Product
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class ProductSheetCallback(private val viewModel: ProductDetailsViewModel, private val sku: String, private val option: Int) : () -> Unit {
    override fun invoke() {
        when (this.option) {
            0 -> {
                // The name falls back to "NA" unless product data is in a loaded state.
                val product = (this.viewModel.uiState.value.productData as? LoadedState<*>)?.data as Product?
                this.viewModel.eventCallback.accept(NavigateToIngredientsAction(product?.name ?: "NA"))
                this.viewModel.navigator.navigate(NavigatorDestination.IngredientsScreenDestination(this.sku))
            }
            else -> this.viewModel.onSku(this.sku)
        }
    }
}
