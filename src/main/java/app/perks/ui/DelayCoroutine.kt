/*
 * Coroutine body that, when launched, calls c on the given O1_2 sheet state.
 */
package app.perks.ui

import U.O1_2
import kotlinx.coroutines.CoroutineScope

class DelayCoroutine(
    private val sheetState: O1_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.c()
    }
}
