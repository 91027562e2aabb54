package app.handlers

import app.productlist.ProductListScreenModel
import app.productlist2.ProductListScreenState
import app.runtime.state.MutableState
import app.ui.material.SnackbarController
import com.valranor.android.shared.core.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ClickCollectLoadCheck(
    scope: CoroutineScope,
    sheetState: SnackbarController,
    state: MutableState<ProductListScreenState>
) {
    // Before data is Loaded the snackbar is left untouched.
    if (state.value.data is DataState.Loaded<*>) {
        // The unchecked cast relies on the Loaded check above and on the data being
        // ProductListScreenModel.
        val cartPreview = (state.value.data as DataState.Loaded<ProductListScreenModel>).data
        if (cartPreview.showMessage) {
            // Showing suspends until dismissal, so it runs in the scope instead of blocking this
            // call.
            scope.launch {
                IndefiniteStatusRequest(sheetState)
            }
        } else {
            // Dismisses any current snackbar once the message should not be shown.
            sheetState.hostState.current()?.dismiss()
        }
    }
}
