/*
 * A cold flow: each collection fetches the market configuration anew, emits it once, then
 * completes.
 */
package app.home3

import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReloadCollector(
  private val viewModel: HomeViewModel
) : Flow<MarketConfiguration> {
  override suspend fun collect(it: FlowCollector<MarketConfiguration>) {
    it.emit(
      viewModel.marketProvider.fetchConfiguration()
    )
  }
}
