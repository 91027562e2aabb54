package app.main

/**
 * Registers the receipt held by [MainViewModel].
 */
class RegisterPushAction(
   private val viewModel: MainViewModel
) {

   suspend operator fun invoke() {
      // Each call registers again; nothing here checks for an earlier registration.
      viewModel.receiptHolder.receipt.register()
   }
}
