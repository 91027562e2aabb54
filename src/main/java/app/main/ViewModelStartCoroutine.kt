/*
 * Collects the view model's state to keep its headline order in step: cleared when the check is
 * skipped, otherwise looked up by email and phone unless it already matches, contact data is
 * missing or parts are being assembled.
 */
package app.main

object ViewModelStartCoroutine {

   suspend operator fun invoke(viewModel: MainViewModel) {
      viewModel.stateContainer.stateFlow.collect { state ->
         if (state.container.skipPreviousOrderCheck) {
            viewModel.clearHeadlineOrder()
         } else {
            if (state.container.latestOrder?.orderId == viewModel.getHeadlineOrderRef()?.orderId) return@collect

            val phone = state.container.phoneNumber ?: return@collect
            val email = state.container.email ?: return@collect
            if (state.container.isAssemblingParts) return@collect

            val linkData = try {
               viewModel.homeController.lookupPreviousOrder(email, phone)
            } catch (e: Exception) {
               // A failed lookup skips only this emission; later states are still handled.
               return@collect
            }

            viewModel.updateHeadlineOrder(linkData)
         }
      }
   }
}
