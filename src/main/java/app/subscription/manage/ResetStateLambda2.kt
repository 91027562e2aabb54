package app.subscription.manage

import U.O1_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Calls c() first, then clears the sheet state by setting it to noSheet.
 */
internal class ResetStateLambda2(private val viewModel: O1_2, private val state: MutableState<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.c()
        state.value = SubscriptionShell.noSheet
    }
}
