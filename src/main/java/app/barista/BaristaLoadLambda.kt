/*
 * Loads a product for the bag's shop and pickup window, then fills the product details state
 * through a kind 0 BaristaCupListLambda. A missing bag, an API error or a null product each report
 * an event and set productData to ErrorState. On success it also sets the cart busy mode,
 * recalculates the bag price and starts the product-displayed check on Dispatchers.Default.
 */
package app.barista

import analytics.events.GetProductErrorAction
import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import app.error.ApiError
import app.error.ApiSuccess
import app.menu.model.Product
import app.menu.model.CustomisationType
import pickup.BagFromLocalMissing
import pickup.ProductMissing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the product, collects its toppers and updates the screen state.
 */
class BaristaLoadLambda(
    private val viewModel: ProductDetailsViewModel,
    private val productId: String,
) {
    suspend operator fun invoke() {
        val bag = viewModel.bagRepository.load() ?: return run {
            viewModel.eventCallback.accept(BagFromLocalMissing)
            viewModel.stateHolder.state.update { it.copy(productData = ErrorState()) }
        }

        val result = viewModel.cartRepository.api.getProduct(productId, bag.shop.id, bag.pickupTimeStart, bag.pickupTimeEnd)
        when (result) {
            is ApiSuccess -> {
                val product = result.value as Product? ?: return run {
                    viewModel.eventCallback.accept(ProductMissing)
                    viewModel.stateHolder.state.update { it.copy(productData = ErrorState()) }
                }

                // Each toppers group is put in front as a default option of quantity 1
                val matchingToppers = ArrayList<ProductOption>()
                for (group in product.options) {
                    if (group.type == CustomisationType.Toppers) {
                        // Only the first product of each Toppers group is taken, and inserting at
                        // index 0 reverses group order: groups A then B give [B, A]. An empty
                        // Toppers group makes products[0] throw.
                        matchingToppers.add(0, ProductOption(1, group.products[0] as Product, true))
                    }
                }
                viewModel.bagCartRepository.setBusyMode(product.busyMode)

                val isBusy = viewModel.categoryRepository.api.isEnabled()
                // The busy-shop message uses the product's busy mode only when the eligibility
                // check passes for the isEnabled result; otherwise it is false.
                val computedBusyMode = if (viewModel.eligibilityCheck.check(isBusy)) product.busyMode else false

                viewModel.stateHolder.setState(
                    BaristaCupListLambda(product, matchingToppers, viewModel, computedBusyMode) as (ProductDetailsViewState) -> ProductDetailsViewState
                )
                viewModel.recalculateBagPrice()

                // Launched after the state and bag price are updated; it runs on
                // Dispatchers.Default and is not awaited.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    BaristaProductChangeLambda(viewModel)()
                }
            }

            is ApiError -> {
                viewModel.eventCallback.accept(GetProductErrorAction(result.code, result.message))
                viewModel.stateHolder.state.update { it.copy(productData = ErrorState()) }
            }
        }
    }
}
