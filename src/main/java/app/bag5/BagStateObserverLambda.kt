/*
 * Acts once per call on the current bag view state. When isGPayAvailable equals
 * ErrorState.Loading(), it switches the displayed content to RefreshItem and waits on the refresh.
 * Otherwise it clears the state back to Idle. Each branch launches its coroutine in scope without
 * awaiting it.
 */
package app.bag5

import U.O1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.di5.ErrorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BagStateObserverLambda(
    val stateHolder: O1_2,
    val stateFlow: MutableState<BagViewState>,
    val contentState: MutableState<@Composable () -> Unit>,
    val scope: CoroutineScope,
    val viewModel: BagViewModel,
) {
    suspend operator fun invoke() {
        val v = stateFlow.value
        // The value is compared with a newly built Loading instance, so the result depends on how
        // ErrorState.Loading defines equality.
        val showRefreshItem = v.isGPayAvailable == ErrorState.Loading()
        if (showRefreshItem) {
            contentState.value = { RefreshItem(stateHolder, stateFlow, scope, viewModel) }
            scope.launch {
                AwaitBagRefreshLambda(stateHolder)()
            }
        } else {
            scope.launch {
                ClearBagStateLambda(stateHolder, viewModel)()
            }
        }
    }
}
