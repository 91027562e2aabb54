/*
 * Calling an instance hides the held modal bottom sheet, suspending until hide returns.
 */
package app.compose.lambda

import androidx.compose.material.ModalBottomSheetState as ModalSheetState

internal class DelegatedSuspendCoroutine(private val repository: ModalSheetState) {
    suspend operator fun invoke() {
        repository.hide()
    }
}
