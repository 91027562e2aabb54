/*
 * Stores the tier loaded by the loyalty stars loader in the view model's retry count.
 */
package app.home5

internal class SetIntValueLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(){
        viewModel.retryCount = viewModel.loyaltyStarsLoader.loadTier()
    }
}
