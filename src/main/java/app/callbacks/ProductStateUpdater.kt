/*
 * Two-argument callback whose option code picks one of three edits to the product details state:
 * toggling an extra product, setting an extra's quantity, or starting an add-to-bag. The first two
 * rewrite the options list through the state holder and then have the view model recalculate the
 * bag price. The third marks the add as loading and launches the bag call in the view model scope.
 * Arguments arrive untyped and each branch casts them, so callers must pass the types that branch
 * expects.
 */
package app.callbacks

import androidx.lifecycle.viewModelScope
import app.barista.ProductDetailsViewModel
import app.barista.ProductOption
import app.di5.LoadedState
import app.di5.ThemeConfig as LoadingState
import app.menu.model.Product
import kotlinx.coroutines.launch

class ProductStateUpdater(private val viewModel: ProductDetailsViewModel, private val option: Int) : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any {
        when (this.option) {
            0 -> {
                val product = p1 as Product
                val isSelected = p2 as Boolean
                val stateHolder = this.viewModel.stateHolder
                if (isSelected) {
                    stateHolder.transformState({ state -> state.copy(options = stateHolder.getState().options + ProductOption(quantity = 1, product = product, false)) })
                } else {
                    // List minus removes only the first element equal to this new quantity-1
                    // option.
                    stateHolder.transformState({ state -> state.copy(options = stateHolder.getState().options - ProductOption(quantity = 1, product = product, false)) })
                }
                this.viewModel.recalculateBagPrice()
                return Unit
            }
            1 -> {
                val product = p1 as Product
                val newQuantity = p2 as Int
                val stateHolder = this.viewModel.stateHolder
                // This matches by SKU, so setting quantity 3 for a product held at 1 removes that
                // entry and adds one with 3. Quantity 0 or less only removes it.
                val existingOption = stateHolder.getState().options.find { it.product.sku == product.sku }
                if (existingOption != null) {
                    stateHolder.transformState { state -> state.copy(options = viewModel.stateHolder.getState().options - existingOption) }
                }
                if (newQuantity > 0) {
                    stateHolder.transformState({ state -> state.copy(options = stateHolder.getState().options + ProductOption(quantity = newQuantity, product = product, false)) })
                }
                this.viewModel.recalculateBagPrice()
                return Unit
            }
            else -> {
                val quantity = p1 as Int
                val sku = p2 as String
                val stateHolder = this.viewModel.stateHolder
                val currentState = stateHolder.getState()
                val baseProduct = (currentState.productData as? LoadedState<*>)?.data as Product?
                // Barista drinks need a matching variant before they can be added
                if (baseProduct?.isBaristaBeverage == true) {
                    val cupSize = currentState.baristaCupOptions.find { it.isSelected }?.cupSize?.getSize()
                    val caffeine = currentState.caffeineOption?.key
                    val milk = currentState.milkOption?.key
                    // With no variant for the selected cup size, caffeine and milk, the method
                    // returns before marking loading or calling addToBag.
                    if (this.viewModel.findVariantId(cupSize = cupSize, caffeine = caffeine, milk = milk) == null) {
                        return Unit
                    }
                }
                // Loading is set before the launch, so the state shows it before addToBag runs.
                stateHolder.transformState({ state -> state.copy(addingToBag = LoadingState) })
                this.viewModel.viewModelScope.launch { viewModel.addToBag(quantity, sku) }
                return Unit
            }
        }
    }
}
