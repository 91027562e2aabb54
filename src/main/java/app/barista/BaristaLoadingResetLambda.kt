/*
 * Clears the view model's busy flag by calling setBusy with false.
 */
package app.barista

/**
 * Resets busy indicator flag.
 */
class BaristaLoadingResetLambda(
    private val viewModel: ProductDetailsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.busyFlag.setBusy(false)
    }
}
