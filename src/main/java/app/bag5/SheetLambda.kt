/*
 * Handles two bag screen events that can open the modal bottom sheet: picking a line item (index
 * 0) or a boolean choice (any other index). Opening the sheet replaces the composable held in
 * content with a SheetContent for that case, then calls showSnackbar with the sheet state and
 * scope. Index 0 also stores the picked item in the view model state, while a false choice skips
 * the sheet and navigates to shop selection.
 */
package app.bag5

import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.runtime.state.MutableState
import coroutines.CoroutineScope
import composables.ComposableLambda
import app.navigation.Navigator
import app.bag.model.NewLineItem
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

public class SheetLambda(
    val index: Int,
    val host: ModalSheetState,
    val content: MutableState<Any?>,
    val scope: CoroutineScope,
    val viewModel: BagViewModel
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                val item = value as NewLineItem
                // SheetContent 1 belongs to the item case and SheetContent 0 to the boolean case,
                // and each is wrapped with its own fixed key.
                val sheetContent = SheetContent(1, host, content, scope, viewModel)
                content.value = ComposableLambda(sheetContent, -1085909443, true)
                ShoppingBagUi.showSnackbar(host, scope)
                val toggled = viewModel.stateStore.state
                // Retry until the state is swapped without a concurrent change in between
                while (true) {
                    val current = toggled.value
                    val currentState = toggled.value as BagViewState
                    // Only selectedLineItem changes, and copy keeps every other field of the
                    // current state.
                    val newState = currentState.copy(selectedLineItem = item)
                    if (toggled.compareAndSet(current, newState)) {
                        break
                    }
                }
                Unit
            }
            else -> {
                val booleanValue = value as Boolean
                // A true value opens the sheet with SheetContent 0 and leaves the view model state
                // untouched, while false goes straight to the navigator.
                if (booleanValue) {
                    val sheetContent = SheetContent(0, host, content, scope, viewModel)
                    content.value = ComposableLambda(sheetContent, 1659940723, true)
                    ShoppingBagUi.showSnackbar(host, scope)
                } else {
                    val navigator: Navigator = viewModel.navigator
                    val dest = NavigatorDestination.SelectShopDestination
                    navigator.navigate(dest)
                }
                Unit
            }
        }
    }
}
