/*
 * Loads the up-sells, then either notifies that the bag changed or appends the pending product
 * whose sku equals productId to the selected items. In the second case it publishes that list into
 * the bag state as loaded up-sells.
 */
package app.bag5

import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells
import app.order.OrderBag
import app.di5.LoadedState
import app.menu.model.Product

public class LoadUpSellsCoroutine(val viewModel: BagViewModel, val productId: String) {

    public suspend fun invoke() {
        val stateFlow = viewModel.stateStore.state
        val loadResult = viewModel.loadUpSellsUseCase.loadData()
        val loadedUpSells = loadResult as SelectedPPUUpSells
        val stateValue = stateFlow.value
        val bagState = (stateValue as BagViewState).bagState
        // This assumes the bag has already loaded, because any other bag state makes the cast
        // throw.
        val loaded = bagState as LoadedState<*>
        val bag = loaded.data as OrderBag
        // A bag totalling 500 cents with no selected up-sell SKUs takes the notify branch. An
        // empty bag (0 cents) or any selected SKU falls through to the product lookup.
        if (bag.totalGross.centAmount != 0 && loadedUpSells.selectedUpSellSkus.isEmpty()) {
            viewModel.notifyBagChanged()
        } else {
            val pendingItems: List<Product>? = viewModel.pendingItems
            var foundProduct: Product? = null
            if (pendingItems != null) {
                val filtered = ArrayList<Product>()
                for (p in pendingItems) {
                    if (productId == p.sku) {
                        filtered.add(p)
                    }
                }
                // Only the first match is kept. A null pendingItems list or no match leaves
                // foundProduct null, so nothing is added.
                foundProduct = filtered.firstOrNull()
            }
            if (foundProduct != null) {
                val selectedItems = viewModel.selectedItems
                // Inserting at index size appends to the end, and the add is skipped when
                // selectedItems is null.
                selectedItems?.add(selectedItems.size, foundProduct)
                // Retry until the state is swapped without a concurrent change in between
                while (true) {
                    val cur = stateFlow.value
                    val curState = stateFlow.value as BagViewState
                    val newSelectedList = viewModel.selectedItems!!
                    val newState = curState.copy(selectedUpSells = LoadedState(newSelectedList))
                    // compareAndSet fails if another writer replaced the state after cur was read,
                    // so the loop re-reads and rebuilds the copy.
                    if (stateFlow.compareAndSet(cur, newState)) {
                        break
                    }
                }
            }
        }
    }
}
