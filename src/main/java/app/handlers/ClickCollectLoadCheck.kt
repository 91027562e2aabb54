/*
 * Shows an indefinite snackbar while the loaded product list reports a busy shop, and dismisses
 * any current snackbar otherwise. Nothing happens while the list is not yet in a LoadedState.
 */
package app.handlers

import app.productlist.ProductListScreenModel
import app.productlist2.ProductListScreenState
import androidx.compose.runtime.State
import androidx.compose.material.ScaffoldState as SnackbarController
import app.di5.LoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ClickCollectLoadCheck(
    scope: CoroutineScope,
    sheetState: SnackbarController,
    state: State<ProductListScreenState>
) {
    if (state.value.productListScreenModel is LoadedState<*>) {
        val cartPreview = (state.value.productListScreenModel as LoadedState<ProductListScreenModel>).data
        if (cartPreview.showBusyShopMessage) {
            // The show call runs in the given scope because showSnackbar suspends until the
            // snackbar is dismissed.
            scope.launch {
                IndefiniteStatusRequest(sheetState)
            }
        } else {
            sheetState.snackbarHostState.currentSnackbarData?.dismiss()
        }
    }
}
