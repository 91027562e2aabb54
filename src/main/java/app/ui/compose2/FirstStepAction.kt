package app.ui.compose2

import U.O1_2
import kotlinx.coroutines.CoroutineScope

// Coroutine body that suspends on the sheet state's c()
class FirstStepAction(
    val owner: O1_2
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the call suspends until c() returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.c()
    }

}
