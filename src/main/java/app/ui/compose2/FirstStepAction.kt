package app.ui.compose2

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that suspends on the sheet state's hide()
class FirstStepAction(
    val owner: ModalBottomSheetState
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the call suspends until hide() returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.hide()
    }

}
