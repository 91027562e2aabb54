/*
 * Pushes two bottom nav updates in sequence, ending with tracking off and notifications on, then
 * refreshes.
 */
package app.main

internal class TrackingEnabler(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.bottomNav.update(trackingFlag = true, notificationsFlag = false)
        viewModel.bottomNav.update(trackingFlag = false, notificationsFlag = true)
        viewModel.refresh()
    }
}
