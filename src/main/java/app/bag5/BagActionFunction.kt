/*
 * Wraps an integer action code as a no-argument callback and runs one of four bag actions when
 * invoked. Every branch passes the sheet state, the composable holder and the scope to
 * ShoppingBagUi.launchInScope with CheckoutScreen. It then changes BagViewModel state: it resets
 * payment state and the busy-shop flag, clears or carries out the pending line-item removal, or
 * navigates to shop selection.
 */
package app.bag5

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState as O1_2
import androidx.compose.runtime.Composable
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import androidx.compose.runtime.MutableState as a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalMaterialApi::class)
class BagActionFunction(
    private val action: Int,
    private val tracker: O1_2,
    private val trackingData: a0_2<@Composable () -> Unit>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: BagViewModel
) : Function0<Unit> {
     override fun invoke() {
         when (action) {
    // Action 0 runs launchInScope after its state changes, while the other branches run it first.
    // setBusyShop applies its change in a launched coroutine, so the flag is cleared after invoke
    // returns.
    0 -> {
         viewModel.paymentState.update { ToggleItemUpdateScope }
         viewModel.hasPendingUpdate = false
         ShoppingBagUi.launchInScope(tracker, trackingData, coroutineScope, CheckoutScreen)
         viewModel.setBusyShop(false)
    }
    1 -> {
         ShoppingBagUi.launchInScope(tracker, trackingData, coroutineScope, CheckoutScreen)
         viewModel.stateStore.state.update {
             it.copy(removeLineItem = null)
         }
    }
    2 -> {
         ShoppingBagUi.launchInScope(tracker, trackingData, coroutineScope, CheckoutScreen)
         // Removes whatever item the UI state currently holds, and does nothing if none is set.
         // Passing true sends version 0, so the index argument has no effect here.
         viewModel.readOnlyUiState.value.removeLineItem?.let {
             viewModel.removeLineItem(it, 0, true)
         }
    }
    else -> {
         ShoppingBagUi.launchInScope(tracker, trackingData, coroutineScope, CheckoutScreen)
         viewModel.navigator.navigate(NavigatorDestination.SelectShopDestination)
    }
}
     }
}
