/*
 * Builds and submits the bag update for the order-again screen. It loads the stored bag, reads the
 * recalculated lines and chosen quantities from the view state, and splits the available lines
 * into plain items and barista beverages, keeping a line only when its quantity is above zero. One
 * updateItems call sends both lists. An error sets the error flag, while success syncs the
 * returned bag, passes on its busy mode and navigates back.
 */
package orderagain

import app.di5.ErrorState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import app.order.BagItem
import app.order.BaristaOptions
import app.order.OrderBag
import app.order.RecalculatedOrderInfo
import kotlinx.coroutines.flow.update

internal suspend fun AddToBagLambda(viewModel: OrderAgainViewModel) {

    val orderBag = viewModel.orderRepository.load()
    if (orderBag == null) {
        viewModel.stateHolder.state.update { it.copy(state = ErrorState()) }
        return
    }

    val useCase = viewModel.addToBagUseCase

    // The cast relies on the lines that startOrderAgain loaded still being in the state.
    val state = viewModel.stateHolder.state.value.state as LoadedState<List<RecalculatedOrderInfo>>

    val availableItems = state.data.filter { it.isAvailable }

    val itemInfo = viewModel.stateHolder.state.value.itemInfo.toMutableMap()

    // A line with quantity 2 in itemInfo becomes a BagItem with quantity 2 and its sku; a missing
    // entry or a quantity of 0 makes mapNotNull drop the line.
    val items = availableItems.filter { !it.recalculatedLineItem.isBaristaBeverage }
        .mapNotNull { item ->
            itemInfo[item.recalculatedLineItem.id]
                ?.takeIf { it.quantity > 0 }
                ?.let {
                    BagItem(
                        quantity = it.quantity,
                        sku = item.recalculatedLineItem.sku,
                    )
                }
        }

    val beverageState = viewModel.stateHolder.state.value.state as LoadedState<List<RecalculatedOrderInfo>>

    val availableBeverages = beverageState.data.filter { it.isAvailable }

    val beverageInfo = viewModel.stateHolder.state.value.itemInfo.toMutableMap()

    val beverages = availableBeverages.filter { it.recalculatedLineItem.isBaristaBeverage }
        .mapNotNull { item ->
            val lineItem = item.recalculatedLineItem
            beverageInfo[lineItem.id]
                ?.takeIf { it.quantity > 0 }
                ?.let { itemUI ->
                    BagItem(
                        quantity = itemUI.quantity,
                        sku = lineItem.sku,
                        subLineItems = lineItem.subLineItems.map {
                            // Sub-line quantities are taken from the recalculated line as they
                            // are, not from the quantity chosen on screen.
                            BagItem(
                                quantity = it.quantity,
                                sku = it.sku
                            )
                        },
                        baristaOptions = lineItem.attributes.run {
                            // With no attributes all three options are null, and the cup size is
                            // uppercased.
                            BaristaOptions(
                                cupSizeOption = this?.cupSize?.size?.uppercase(),
                                caffeineOption = this?.coffeeType?.name,
                                milkOption = this?.milkType?.name
                            )
                        }
                    )
                }
        }
    val result = useCase.updateItems(
        orderBag,
        items,
        beverages
    )

    when(result) {
        is ApiError -> {

            viewModel.stateHolder.state.update { it.copy(addToBagInProgress = false) }

            // The flag stays set until dismissError or the next addToBag clears it.
            viewModel.stateHolder.state.update { it.copy(addToBagError = true) }
        }
        is ApiSuccess<OrderBag> -> {
                // The merged bag is the stored one from now on (as the bag sender keeps it).
                viewModel.orderRepository.sessionSyncer.sync(result.data)
                viewModel.navigator.setBusyMode(result.data.busyMode)

                viewModel.stateHolder.state.update { it.copy(addToBagInProgress = false) }

                // Leaving the screen is the sign that the lines are now in the bag.
                viewModel.stringProvider.back()
        }
    }
}
