package app.main

/**
 * Collects the market locale and forwards it to [MainViewModel].
 */
class LoadMarketLocaleAction(
   private val viewModel: MainViewModel
) {

   suspend operator fun invoke() {
      // Null locales are ignored, so currencyFlow keeps its last currency.
      viewModel.localeHolder.localeSource.repository.getMarketLocale().collect {
         marketLocale ->
         if (marketLocale != null) viewModel.currencyFlow.value = marketLocale.currencyCode
      }
   }
}
