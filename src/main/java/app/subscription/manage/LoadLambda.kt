package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until sheetState.hide() returns.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend inline fun Load(sheetState: ModalBottomSheetState) { sheetState.hide() }
