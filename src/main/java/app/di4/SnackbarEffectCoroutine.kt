package app.di4

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.State
import app.timeslot.TimeSlotScreenViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun snackbarEffectCoroutine(
    snackbarCoroutineScope: CoroutineScope,
    snackbarState: ScaffoldState,
    state: State<TimeSlotScreenViewState>
) {
    // While the busy-shop message is flagged, a new coroutine shows the snackbar. Otherwise any snackbar on screen is
    // dismissed, which lets the shown one resume.
    if (state.value.showBusyShopMessage) {
        snackbarCoroutineScope.launch {
            indefiniteSnackbarCoroutine(snackbarState)
        }
    } else {
        // This does nothing when no snackbar is showing.
        snackbarState.snackbarHostState.currentSnackbarData?.dismiss()
    }
}
