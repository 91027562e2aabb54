/*
 * Handles removal of an up-sell sku, either by refreshing up-sells or by dropping the matching
 * pending item from the selected list and publishing that list as the loaded up-sell state.
 */
package app.bag5

import app.di5.LoadedState
import app.order.OrderBag

class UpSellItemRemover(
    private val viewModel: BagViewModel,
    private val sku: String,
) {
    suspend operator fun invoke() {
        val ppuSelectedToAdd = viewModel.loadUpSellsUseCase.loadData()
        // Refresh applies only when the bag total is non-zero and no up-sell sku is saved; the
        // cast assumes bagState is loaded.
        if ((viewModel.stateStore.state.value.bagState as LoadedState<OrderBag>).data.totalGross.centAmount != 0 &&
            ppuSelectedToAdd.selectedUpSellSkus.isEmpty()
        ) {
            viewModel.refreshUpSells()
        } else {
            if (!viewModel.pendingItems.isNullOrEmpty()) {
                val removedItem =
                    viewModel.pendingItems?.filter { sku == it.sku }?.lastOrNull()
                removedItem?.let {
                    viewModel.selectedItems?.remove(removedItem)
                    val state = viewModel.stateStore.state
                    // Retried until compareAndSet accepts the new state.
                    do {
                        val value = state.value
                        val updated = state.value.copy(ppuUpSellState = LoadedState(viewModel.selectedItems!!))
                    } while (!state.compareAndSet(value, updated))
                }
            } else {
                // No pending items means only the loading indicator is shown.
                viewModel.showLoading()
            }
        }
    }
}
