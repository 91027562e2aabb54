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
            // With no summary (the config post call and its ActiveStatus collector are not in the
            // tree), null goes to the combiner, which shows the error state.
            NoRewards -> joinedState.emit(null)
        }
    }
}
