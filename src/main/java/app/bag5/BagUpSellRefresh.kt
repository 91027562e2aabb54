/*
 * Changes the quantity of bag line items and then brings the up-sell state into line with the
 * resulting bag. It sets removeLineItem while the update runs, fetches the bag from bagRepository,
 * passes it to bagUpdater, and writes the loaded bag or an error back to the shared state,
 * clearing the flag on every exit path. After a successful update it may drop the item's sku from
 * the saved up-sell selection and reload up-sells. When the bag is left empty it re-publishes or
 * refreshes the up-sell state. Every state write is a compareAndSet retry loop on
 * viewModel.stateStore.state.
 */
package app.bag5

import app.bag.model.NewLineItem
import com.valranor.android.shared.api.domain.product.domain.model.Product
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.order.OrderBag
import app.error.ApiError
import app.error.ApiSuccess

/**
 * Both requestedQuantity and cartRequest.quantity are handed to updateItems; shouldPostUpSellData
 * decides whether the saved up-sell selection is cleaned up and up-sells are reloaded.
 */
class BagUpSellRefresh(
    private val viewModel: BagViewModel,
    private val cartRequest: NewLineItem,
    private val requestedQuantity: Int,
    private val shouldPostUpSellData: Boolean,
) {
    suspend operator fun invoke() {
        val state = viewModel.stateStore.state
        // Each state change is retried until compareAndSet accepts it.
        while (!state.compareAndSet(state.value, state.value.copy(removeLineItem = true))) {
        }

        val bag = viewModel.bagRepository.getBag()
        // Without a bag, only the flag is cleared and nothing else changes.
        if (bag == null) {
            while (!state.compareAndSet(state.value, state.value.copy(removeLineItem = false))) {
            }
            return
        }
        // The update targets the ids of all line items in the request.
        val newLineItem = viewModel.bagUpdater.updateItems(
            bag,
            cartRequest.lineItems.map { lineItem -> lineItem.id },
            requestedQuantity,
            cartRequest.quantity,
        )

        when (newLineItem) {
            is ApiSuccess -> {
                val orderBag = newLineItem.data
                while (!state.compareAndSet(
                        state.value,
                        state.value.copy(bagState = LoadedState(orderBag), removeLineItem = false),
                    )
                ) {
                }

                // The sku of the last line item is used, so skus [A, B] give B; last() throws
                // NoSuchElementException if the request has no line items.
                val sku = cartRequest.lineItems.map { it.sku }.last()

                if (shouldPostUpSellData) {
                    val ppuUpSell = viewModel.loadUpSellsUseCase.loadData()
                    // saveUpSells runs only when the sku was actually in the saved selection,
                    // while loadUpSells runs either way.
                    if (ppuUpSell.selectedUpSellSkus.contains(sku)) {
                        ppuUpSell.selectedUpSellSkus.remove(sku)
                        viewModel.clearUpSellsUseCase.saveUpSells(ppuUpSell)
                    }
                    viewModel.loadUpSells(sku)
                }

                // The bag counts as empty only when it has no line items and a gross total of 0
                // cents; the cast relies on the LoadedState written above.
                if ((state.value.bagState as LoadedState<OrderBag>).data.lineItems.isEmpty() &&
                    (state.value.bagState as LoadedState<OrderBag>).data.totalGross.centAmount == 0
                ) {
                    val upSellState = state.value.ppuUpSellState
                    if (upSellState is LoadedState<*>) {
                        val upSellProducts = (state.value.ppuUpSellState as LoadedState<List<Product>>).data
                        // Writing ThemeConfig first makes the restored product list a new
                        // assignment rather than an unchanged value.
                        while (!state.compareAndSet(
                                state.value,
                                state.value.copy(ppuUpSellState = ThemeConfig),
                            )
                        ) {
                        }
                        while (!state.compareAndSet(
                                state.value,
                                state.value.copy(ppuUpSellState = LoadedState(upSellProducts)),
                            )
                        ) {
                        }
                    } else if (upSellState is ErrorState) {
                        while (!state.compareAndSet(
                                state.value,
                                state.value.copy(ppuUpSellState = ThemeConfig),
                            )
                        ) {
                        }
                        while (!state.compareAndSet(
                                state.value,
                                state.value.copy(ppuUpSellState = ErrorState()),
                            )
                        ) {
                        }
                    } else {
                        // Any other up-sell state is reloaded rather than re-published.
                        viewModel.refreshUpSells()
                    }
                }
            }
            is ApiError -> while (!state.compareAndSet(
                    state.value,
                    state.value.copy(bagState = ErrorState(), removeLineItem = false),
                )
            ) {
            }
        }
    }
}
