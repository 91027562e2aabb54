/*
 * Adds the current product to the bag by reading the product details state, building a BagItem and
 * sending it through bagSender together with the bag and the chosen toppers. For barista drinks
 * the SKU is looked up from the selected cup size, caffeine and milk keys; otherwise the given sku
 * is used. On success it stores the busy mode, logs an add-to-cart event, resets product data,
 * stores the returned bag in addingToBag and navigates back. A missing local bag or an API error
 * sets addingToBag to ErrorState instead.
 */
package app.barista

import analytics.events.AddToCartAction
import analytics.events.UpdateBagErrorAction
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import app.menu.model.Product
import app.order.BagItem
import app.order.BaristaOptions
import kotlinx.coroutines.flow.update
import pickup.BagFromLocalMissing

/**
 * Adds the product to the bag, resolving the barista variant from the selected
 * cup, caffeine and milk options.
 */
class BaristaCupSelectionLambda(
    private val viewModel: ProductDetailsViewModel,
    private val quantity: Int,
    private val sku: String,
) {
    suspend operator fun invoke() {
        // Without a locally stored bag nothing is sent; the missing-bag event is reported and
        // addingToBag becomes ErrorState.
        val bag = viewModel.bagRepository.load() ?: return run {
            viewModel.eventCallback.accept(BagFromLocalMissing)
            viewModel.stateHolder.state.update { it.copy(addingToBag = ErrorState()) }
        }

        val productState = viewModel.stateHolder.state.value.productData as? LoadedState<*>
        val productModel = productState?.data as Product?

        val bagItem: BagItem = if (productModel != null && productModel.isBaristaBeverage == true) {
            // cupSize is the size label of the selected cup option, or null if none is selected.
            // findVariantId resolves the variant from the three keys, and the passed sku is used
            // when it returns null.
            val cupSize =
                viewModel.stateHolder.state.value.baristaCupOptions.find { it.isSelected }?.cupSize?.size
            val caffeinated = viewModel.stateHolder.state.value.caffeineOption?.key
            val milk = viewModel.stateHolder.state.value.milkOption?.key
            val foundSku = viewModel.findVariantId(cupSize, caffeinated, milk) ?: sku

            BagItem(
                quantity = quantity,
                sku = foundSku,
                baristaOptions = BaristaOptions(
                    cupSizeOption = cupSize,
                    caffeineOption = caffeinated,
                    milkOption = milk,
                )
            )
        } else {
            BagItem(
                quantity = quantity,
                sku = sku,
            )
        }

        // Each topper in the state's options becomes a separate BagItem with its own quantity and
        // SKU.
        val result = viewModel.bagSender.sendBag(
            bag,
            bagItem,
            viewModel.stateHolder.state.value.options.map { BagItem(quantity = it.quantity, sku = it.product.sku) }
        )
        when (result) {
            is ApiSuccess -> {
                val returnedBag = result.value
                viewModel.bagCartRepository.setBusyMode(returnedBag.busyMode)

                // This read of productData comes before the update below resets productData to
                // InitialState in the state holder.
                val updatedProduct = (viewModel.uiState.value.productData as? LoadedState<*>)?.data as Product?
                if (updatedProduct != null) {
                    // Reports the selected cup's size label, or NA when no cup option is selected.
                    val selectedCup = viewModel.uiState.value.baristaCupOptions.find { it.isSelected }
                    viewModel.eventCallback.accept(
                        AddToCartAction(
                            product = updatedProduct,
                            quantity = quantity,
                            selectedCupSize = selectedCup?.cupSize?.size ?: "NA"
                        )
                    )
                }

                viewModel.stateHolder.state.update {
                    it.copy(productData = InitialState, addingToBag = LoadedState(returnedBag))
                }

                // Navigation back happens only after the state holds the returned bag.
                viewModel.navigator.back()
            }

            is ApiError -> {
                viewModel.eventCallback.accept(UpdateBagErrorAction(result.code, result.message))
                viewModel.stateHolder.state.update { it.copy(addingToBag = ErrorState()) }
            }
        }
    }
}
