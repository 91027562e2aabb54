/*
 * Refreshes the session through the view model's session refresher, so it must be called from a
 * coroutine.
 */
package app.orderconfirmation

internal class ProcessPendingEvents(
    private val viewModel: PickupViewModel
) {
    suspend operator fun invoke() {
        viewModel.sessionRefresher.refreshSession()
    }
}
