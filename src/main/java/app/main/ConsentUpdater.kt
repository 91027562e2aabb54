/*
 * Reports a consent change to the view model, passing the current logged-in state.
 */
package app.main

internal class ConsentUpdater(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.onConsentChanged(viewModel.checkoutViewModelFactory.isLoggedIn())
    }
}
