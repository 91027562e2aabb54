/*
 * Swaps the displayed composable to content before suspending on stateHolder.c(), so the new
 * content is already in place during that call.
 */
package app.bag5

import U.O1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SetContentLambda(
    val stateHolder: O1_2,
    val contentState: MutableState<@Composable () -> Unit>,
    val content: @Composable () -> Unit
) {
    suspend operator fun invoke() {
        contentState.value = content
        stateHolder.c()
    }
}
