/*
 * Syncs the push permission state first, then subscribes to push opt-in.
 */
package app.home5

internal class LoadThenRefreshLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.syncPushPermissionState()
        viewModel.subscribeToPushOptIn()
    }
}
