package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until sheetState.show() returns.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend inline fun Refresh(sheetState: ModalBottomSheetState) { sheetState.show() }
