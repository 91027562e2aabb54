package app.navigation4

import app.di8.NoRewards
import app.di8.RewardSummarySuccess
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import kotlinx.coroutines.flow.FlowCollector

internal class RewardSummaryFetcher(
    private val owner: NavigationViewModel,
    private val isSnackBar: Boolean,
) {
    suspend operator fun invoke(joinedState: FlowCollector<RewardSummary?>) {
        when (val data = owner.sessionStore.fetchSummary()) {
            is RewardSummarySuccess -> joinedState.emit(data.summary)
            // With no rewards, the summary comes from the config post call, emitted through
            // ActiveStatus instead of directly.
            NoRewards -> {
                val call = owner.configRepository.getConfig().post()
                call.collect(ActiveStatus(joinedState, isSnackBar, owner))
            }
        }
    }
}
