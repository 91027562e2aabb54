/*
 * Pushes two bottom nav updates in sequence, ending with both flags true, then refreshes the view
 * model.
 */
package app.main

internal class TrackingDisabler(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.bottomNav.update(trackingFlag = false, notificationsFlag = false)
        viewModel.bottomNav.update(trackingFlag = true, notificationsFlag = true)
        viewModel.refresh()
    }
}
