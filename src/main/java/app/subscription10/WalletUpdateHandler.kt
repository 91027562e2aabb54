/*
 * Routes each value from a wallet flow into view model or UI state, choosing the path by the kind
 * given at construction. Kind 0 stores subscription bag state and, for an active view, applies any
 * pausable subscription. Kind 1 applies a subscription, and kind 2 fetches market configuration
 * and stores it with the reward summary. Any other kind sets isShutterTelvaDexEnabled.
 */
package app.subscription10

import app.subscriptionbag.ActiveViewType
import app.subscriptionbag.SubscriptionBagState
import app.walletstate.RewardSummaryState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class WalletUpdateHandler(
  private val kind: Int,
  private val viewModel: WalletViewModel,
) : FlowCollector<Any?> {

  // The kind selects which upstream flow this collector serves
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any?) {
    // Each kind expects one value type, so a mismatched or null value makes the cast throw.
    when (kind) {
      0 -> handleSubscriptionState(value as SubscriptionBagState)
      1 -> viewModel.applySubscription(value as Subscription)
      2 -> updateRewardSummary(value as RewardSummary)
      else -> {
        val enabled = value as Boolean
        viewModel.uiStateHolder.transformState {
          copy(isShutterTelvaDexEnabled = enabled)
        }
      }
    }
  }

  private suspend fun updateRewardSummary(data: RewardSummary) {
    val marketConfig = viewModel.configurationRepository.fetchConfiguration()
    viewModel.marketConfiguration = marketConfig
    val tipsEnabled = viewModel.localeProvider.isEnabled
    viewModel.uiStateHolder.state.update {
      it.copy(
        rewardSummary = RewardSummaryState(tipsEnabled, data),
        shopperConfig = marketConfig,
      )
    }
  }

  private suspend fun handleSubscriptionState(value: SubscriptionBagState) {
    viewModel.subscriptionFlow.value = value
    if (value is ActiveViewType) {
      // When the pause checker returns null, nothing is applied.
      viewModel.pauseEligibilityChecker.findPausableSubscription()?.let(viewModel::applySubscription)
    }
  }
}
