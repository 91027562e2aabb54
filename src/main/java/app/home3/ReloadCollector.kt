package app.home3

import gn.j_2

class ReloadCollector(
  private val viewModel: HomeViewModel
) {
  suspend fun collect(it: j_2<Any?>) {
    // Passes the fetched market configuration to the collector, suspending until the fetch
    // returns.
    it.d(
      viewModel.marketProvider.fetchConfiguration()
    )
  }
}
