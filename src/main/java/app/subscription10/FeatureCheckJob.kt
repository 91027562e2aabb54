/*
 * Loads the market configuration and subscription status, then fetches the reward summary only
 * when a check was requested and the subscription is active. Otherwise, or when the fetch reports
 * no rewards, the job only syncs the session's subscription flag.
 */
package app.subscription10

import app.di8.NoRewards
import app.di8.RewardSummaryResult as RewardSummaryFetchResult
import app.di8.RewardSummarySuccess
import app.walletstate.RewardSummaryState
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FeatureCheckJob(
    private val session: WalletViewModel,
    private val checkRequested: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cfg: MarketConfiguration = session.marketConfigRepository.fetchConfiguration()
        val active: Boolean = session.subscriptionActiveChecker.isSubscriptionActive()
        // On this early return the fetched configuration is dropped and not stored on the session.
        if (!checkRequested || !active) {
            session.syncSubscriptionFlag(active)
            return
        }
        when (val outcome: RewardSummaryFetchResult = session.contentRepository.fetchSummary()) {
            NoRewards -> session.syncSubscriptionFlag(true)
            is RewardSummarySuccess -> {
                // The configuration reaches the session and the UI state only when a summary
                // arrives; PlanNavigationAction later reads it back from the session.
                session.marketConfiguration = cfg
                session.uiStateHolder.state.update { st ->
                    st.copy(
                        rewards = RewardSummaryState(
                            isLoaded = true,
                            data = outcome.summary
                        ),
                        configuration = cfg
                    )
                }
            }
        }
    }
}
