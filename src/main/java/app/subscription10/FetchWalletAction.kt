/*
 * Collects reward summaries from the API and hands each to WalletUpdateHandler kind 2, which
 * stores it in UI state.
 */
package app.subscription10

import kotlinx.coroutines.CoroutineScope

class FetchWalletAction(
  private val viewModel: WalletViewModel,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun CoroutineScope.invoke() {
    viewModel.subscriptionRepository.client.api.rewardSummaries().collect(WalletUpdateHandler(2, viewModel))
  }
}
