/*
 * Runs the home screen's start-up work in order: session sync and heartbeat observation on every
 * run, then market-country and event-info observation only when homeCardState is HomeLoading.
 */
package app.home.cards2

import androidx.compose.runtime.State
import app.home5.HomeUiState
import app.home5.HomeViewModel
import app.home5.HomeLoading

internal class ScreenInitEffect(
    private val viewModel: HomeViewModel,
    private val state: State<HomeUiState>
) {
    suspend operator fun invoke() {
        viewModel.syncSessionState()
        viewModel.observeHeartbeatArrival()

        // Only done while the cards have not been loaded yet.
        if (state.value.homeCardState is HomeLoading) {
            viewModel.observeMarketCountryState()
            viewModel.observeEventInfo()
        }
    }
}
