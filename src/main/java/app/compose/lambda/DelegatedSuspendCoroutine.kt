package app.compose.lambda

import material.ModalSheetState

internal class DelegatedSuspendCoroutine(private val repository: ModalSheetState) {
    suspend operator fun invoke() {
        // The caller suspends until hide() returns.
        repository.hide()
    }
}
