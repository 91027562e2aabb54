package app.main

/**
 * Collects the cached token state and forwards it to [MainViewModel].
 */
class CollectSessionAction(
   private val viewModel: MainViewModel
) {

   suspend operator fun invoke() {
      // Never returns while the token flow is active; every true emission fetches the subscription
      // again.
      viewModel.cacheReader.tokenRepository.tokenSource.observeToken().collect {
         authenticated -> viewModel.authFlow.value = authenticated
         if (authenticated) viewModel.fetchSubscription() // Fetch subscription if logged in
      }
   }
}
