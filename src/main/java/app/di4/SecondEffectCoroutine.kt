/*
 * Hides the modal bottom sheet from a coroutine; being private, it can be called only from within
 * this file.
 */
package app.di4

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends the caller until modalSheetState.hide() returns.
 */
@OptIn(ExperimentalMaterialApi::class)
private suspend fun secondEffectCoroutine(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
