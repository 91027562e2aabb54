/*
 * Runs one soft-ask action on the view model picked by branch: 0 hides the soft ask, 1 launches
 * SoftAskAcceptLambda as a coroutine, and any other value dismisses it, tracks a Maybe later
 * choice and resets the push state.
 */
package app.screens

import app.coroutines.CoroutineBuilders
import app.event.SendUserOptionForPushNotificationEvent
import app.main.MainViewModel
import app.main.MainViewState
import app.main.SoftAskAcceptLambda
import app.market2.AppPushState
import kotlin.jvm.functions.Function0

class ViewModelActionLambda(
    @JvmField val viewModel: MainViewModel,
    @JvmField val branch: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (branch) {
            0 -> {
                val uiState = viewModel.stateHolder.state
                var value: Any?
                var copy: MainViewState
                // Retries until the updated state is stored without a concurrent change in between.
                do {
                    value = uiState.value
                    val it = uiState.value as MainViewState
                    // Only isSoftAskVisible changes; every other field of the current state is
                    // kept by copy.
                    copy = it.copy(isSoftAskVisible = false)
                } while (!uiState.compareAndSet(value, copy))
                return
            }
            1 -> {
                val uiState2 = SoftAskAcceptLambda(viewModel, null)
                // The accept work lives in SoftAskAcceptLambda and is launched on a scope derived
                // from the view model.
                CoroutineBuilders.launch(
                    androidx.lifecycle.c0_2.i(viewModel),
                    null,
                    null,
                    uiState2,
                    3,
                )
                return
            }
            else -> {
                viewModel.dismissSoftAsk()
                val value = viewModel.analytics()
                value.track(SendUserOptionForPushNotificationEvent("Maybe later"))
                viewModel.setPushState(AppPushState.UNDETERMINED)
                return
            }
        }
    }
}
