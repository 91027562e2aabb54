package app.home3

import gn.j_2

class SyncCollector(
  private val viewModel: HomeViewModel
) {
  suspend fun collect(it: j_2<Any?>) {
    // Syncs with false and emits whatever the sync returns.
    it.d(
      viewModel.subscriptionRepository.repository.remoteSource.sync(false)
    )
  }
}
