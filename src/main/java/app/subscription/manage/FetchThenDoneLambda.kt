package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavController

/**
 * navController.popBackStack() runs only after sheetState.hide() has returned, and it is skipped if hide() throws.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend inline fun FetchThenDone(sheetState: ModalBottomSheetState, navController: NavController) { sheetState.hide()
    navController.popBackStack() }
