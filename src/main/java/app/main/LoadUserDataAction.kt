package app.main

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.flow.update

/**
 * Collects the values emitted by the price formatter and forwards them to [MainViewModel].
 */
class LoadUserDataAction(
   private val viewModel: MainViewModel
) {

   suspend operator fun invoke() {
      // Null emissions are skipped, so the state keeps its last subscription.
      viewModel.priceFormatter.store.subscriptionFlow().collect {
         averages ->
         if (averages != null) viewModel.screenStateHolder.state.update { it.copy(subscription = averages as Subscription) }
      }
   }
}
