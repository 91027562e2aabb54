/*
 * Suspends until the view model's refresh returns.
 */
package app.main

internal class RefreshLambda(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        viewModel.refresh()
    }
}
