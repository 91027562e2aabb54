package app.main

/**
 * Collects the values emitted by the price formatter and forwards them to [MainViewModel].
 */
class LoadUserDataAction(
   private val viewModel: MainViewModel
) {

   suspend operator fun invoke() {
      // Null emissions are skipped, so loyaltyFlow keeps its last value.
      viewModel.priceFormatter.fetchPdf().collect {
         averages ->
         if (averages != null) viewModel.loyaltyFlow.value = averages
      }
   }
}
