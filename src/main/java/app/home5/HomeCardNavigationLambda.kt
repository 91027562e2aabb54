/*
 * Looks up a home card by its reference through the subscription status use case and opens the
 * result on the view model.
 */
package app.home5

import app.nativecontent.HomeCardFound
import app.ui.model.UiNativeHomeCard

internal class HomeCardNavigationLambda(
    private val viewModel: HomeViewModel,
    private val homeCard: UiNativeHomeCard
) {
    suspend operator fun invoke() {
        val useCase = viewModel.subscriptionStatusUseCase.value
        when (val result = useCase.findHomeCard(homeCard.reference)) {
            is HomeCardFound -> {
                // Only a found card is opened.
                viewModel.openHomeCard(result.homeCard)
            }
            else -> {
                // Any other result only logs the card; nothing is opened and nothing is thrown.
                viewModel.analyticsTracker.listener.log("No home card found for $homeCard")
            }
        }
    }
}
