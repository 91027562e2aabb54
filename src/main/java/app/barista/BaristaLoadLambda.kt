package app.barista

import analytics.events.ProductDetailsEffect
import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import app.error.ApiError
import app.error.ApiSuccess
import app.menu.model.Product
import app.menu.model.ProductVariant
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.f2_2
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
        val bag = viewModel.bagRepository.fetchBag() ?: return run {
            viewModel.effects.send(ProductDetailsEffect.BagMissingAction)
            viewModel.stateStore.state.update { it.copy(productData = ErrorState()) }
        }

        // The product is loaded for the bag's store, order type and order time, so prices and
        // availability follow the current bag.
        val result = viewModel.cartRepository.source.loadProduct(productId, bag.store.id, bag.orderType, bag.orderTime)
        when (result) {
            is ApiSuccess -> {
                // A successful response with no product is treated as not found.
                val product = result.value as Product? ?: return run {
                    viewModel.effects.send(ProductDetailsEffect.ProductNotFoundAction)
                    viewModel.stateStore.state.update { it.copy(productData = ErrorState()) }
                }

                // Each toppers group is put in front as a default option of quantity 1
                val matchingToppers = ArrayList<ProductOption>()
                // Inserting at index 0 leaves the groups in reverse order, and only the first
                // product of each toppers group is used.
                for (group in f2_2.R(C1_2.D(product, ProductVariant.Toppers))) {
                    if (group.type == ProductVariant.Toppers) {
                        matchingToppers.add(0, ProductOption(1, group.products[0] as Product, true))
                    }
                }
                viewModel.spodModeUpdater.update(product.spodModeAvailable)

                val isBusy = viewModel.selectionRepository.source.hasSelection()
                // SPOD mode is on only when busy mode reports busy and the product supports SPOD.
                val computedBusyMode = if (viewModel.busyMode.isBusy(isBusy)) product.spodModeAvailable else false

                // The state is built by kind 0 of BaristaCupListLambda.
                viewModel.stateStore.setState(
                    BaristaCupListLambda(product, matchingToppers, viewModel, computedBusyMode)
                )
                // The bag price is recalculated after the new state is set, so it uses the
                // selected options.
                viewModel.recalculateBagPrice()

                // The displayed-event check runs separately and does not hold up the load.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    BaristaProductChangeLambda(viewModel)()
                }
            }

            is ApiError -> {
                viewModel.effects.send(ProductDetailsEffect.GetProductErrorAction(result.code, result.message))
                viewModel.stateStore.state.update { it.copy(productData = ErrorState()) }
            }
        }
    }
}
