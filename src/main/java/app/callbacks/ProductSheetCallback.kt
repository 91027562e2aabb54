package app.callbacks

import app.barista.ProductDetailsViewModel
import analytics.events.NavigateToIngredientsAction
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class ProductSheetCallback(private val viewModel: ProductDetailsViewModel, private val sku: String, private val option: Int) : () -> Unit {
    override fun invoke() {
        // Option 0 opens the ingredients screen; any other value reloads the same sku.
        when (this.option) {
            0 -> {
                val product = (this.viewModel.uiState.value.productData as? LoadedState)?.data as Product?
                this.viewModel.events.emit(NavigateToIngredientsAction(product?.name ?: "NA"))
                this.viewModel.navigator.navigate(NavigatorDestination.IngredientsScreenDestination(this.sku))
            }
            else -> this.viewModel.onSku(this.sku)
        }
    }
}
