package app.compose.lambda

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ScaffoldState as SnackbarController
import orderagain.OrderAgainViewState

internal class ObserveFlagCoroutine(val scope: CoroutineScope, val host: SnackbarController, val flagState: State<OrderAgainViewState>) {
    // shows an indefinite snackbar while the shop is busy, otherwise dismisses the current one
    suspend operator fun invoke() {
        when {
            // This runs in its own scope, so invoke returns without waiting for the indefinite
            // snackbar to end.
            flagState.value.showBusyShopMessage -> scope.launch {
                IndefiniteSnackbarCoroutine(host).invoke()
            }
            else -> host.snackbarHostState.currentSnackbarData?.dismiss()
        }
    }
}
