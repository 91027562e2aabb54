package app.di4

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import app.timeslot.viewmodel.TimeSlotState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun snackbarEffectCoroutine(
    snackbarCoroutineScope: CoroutineScope,
    snackbarState: ScaffoldState,
    state: MutableState<TimeSlotState>
) {
    // While loading, a new coroutine shows the snackbar. Otherwise any snackbar on screen is
    // dismissed, which lets the shown one resume.
    if (state.value.mIsLoading) {
        snackbarCoroutineScope.launch {
            indefiniteSnackbarCoroutine(snackbarState)
        }
    } else {
        // This does nothing when no snackbar is showing.
        snackbarState.snackbarHostState.currentSnackbarData?.dismiss()
    }
}
