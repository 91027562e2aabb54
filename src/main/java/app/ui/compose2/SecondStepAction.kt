package app.ui.compose2

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that suspends on the sheet state's show()
class SecondStepAction(
    val owner: ModalBottomSheetState
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; the call suspends until show() on the sheet state returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.show()
    }

}
