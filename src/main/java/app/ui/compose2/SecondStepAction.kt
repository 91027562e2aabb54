package app.ui.compose2

import U.O1_2
import kotlinx.coroutines.CoroutineScope

// Coroutine body that suspends on the sheet state's e()
class SecondStepAction(
    val owner: O1_2
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; the call suspends until e() on the sheet state returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.e()
    }

}
