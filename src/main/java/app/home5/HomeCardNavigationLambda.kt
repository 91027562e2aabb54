package app.home5

import app.nativecontent.HomeCardFound
import app.nativecontent.HomeCardNotFound
import app.ui.model.UiNativeHomeCard

internal class HomeCardNavigationLambda(
    private val viewModel: HomeViewModel,
    private val homeCard: UiNativeHomeCard
) {
    suspend operator fun invoke() {
        // The use case is read lazily through value at call time.
        val useCase = viewModel.subscriptionStatusUseCase.value
        when (val result = useCase.findHomeCard(homeCard.reference)) {
            is HomeCardFound -> {
                val shutteringHomeUseCase = viewModel.shutteringUseCase.value
                // Only a found card reaches the shuttering use case.
                shutteringHomeUseCase.handleEvent(result.homeCard)
            }
            // A missing card is logged, not surfaced, so the user sees no navigation and no error.
            HomeCardNotFound -> {
                viewModel.logger.log("No home card found for $homeCard")
            }
        }
    }
}
