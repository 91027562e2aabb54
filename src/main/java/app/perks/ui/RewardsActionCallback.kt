/*
 * Click handler bound to the rewards view model, with the action code choosing the behaviour. Code
 * 0 sets the content state to Loading and launches a rewards refresh. Any other code navigates to
 * the past rewards destination and tracks that view.
 */
package app.perks.ui

import analytics.PastRewardsViewed
import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.ContentState
import navigation.navigateTo
import rewards.RewardsViewModel

class RewardsActionCallback(
    private val viewModel: RewardsViewModel,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // The state switches to Loading synchronously, before the refresh is launched, so
                // the screen shows loading at once.
                viewModel.uiStateStore.state.update { it.copy(contentState = ContentState.Loading) }
                viewModel.viewModelScope.launch { viewModel.refreshRewards() }
            }
            else -> {
                val destination = NavigatorDestination.PastRewardsDestination
                viewModel.navigateTo(destination)
                viewModel.eventTracker.track(PastRewardsViewed)
            }
        }
    }
}
