package app.home3

import app.result.HomeSuccessResult
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncCollector(
  private val viewModel: HomeViewModel
) : Flow<HomeCard> {
  override suspend fun collect(it: FlowCollector<HomeCard>) {
    // Loads the home cards and emits them once the load returns; a failed load emits none.
    it.emit(
      (viewModel.subscriptionRepository.loadCard() as? HomeSuccessResult)?.homeCard ?: HomeCard(emptyList())
    )
  }
}
