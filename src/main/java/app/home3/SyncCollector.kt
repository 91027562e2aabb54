package app.home3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncCollector(
  private val viewModel: HomeViewModel
) : Flow<Unit> {
  override suspend fun collect(it: FlowCollector<Unit>) {
    // Syncs the subscription and emits once the sync returns.
    it.emit(
      viewModel.subscriptionRepository.syncSubscription()
    )
  }
}
