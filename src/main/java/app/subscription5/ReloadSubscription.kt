/*
 * Hands the label straight to the view model's reactivateSubscription.
 */
package app.subscription5

suspend fun reloadSubscription(viewModel: InvoiceViewModel, label: String) {

        viewModel.reactivateSubscription(label)
}
