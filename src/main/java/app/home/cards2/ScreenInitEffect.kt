package app.home.cards2

import androidx.compose.runtime.State
import app.home5.HomeUiState
import app.home5.HomeViewModel
import kotlinx.coroutines.flow.update

internal class ScreenInitEffect(
    private val viewModel: HomeViewModel,
    private val state: State<HomeUiState>
) {
    /**
     * Session sync and heartbeat observation run on every launch of this effect.
     */
    suspend operator fun invoke() {
        viewModel.syncSessionState()
        viewModel.observeHeartbeatArrival()

        // Only done while the state has not been initialised yet.
        if (state.value.celebrityEvents == null) {
            viewModel.uiStateHolder.state.update { it.copy(isLoggedIn = viewModel.sessionRepository.isLoggedIn()) }
            viewModel.observeMarketCountryState()
            viewModel.observeBirthdayRewardEligibility()
            viewModel.observeEventInfo()
            viewModel.observeChallenges()
        }
    }
}
